/*
 * Fetches the user's message list and marks single messages as read. Results go to a
 * MyMessageMvpView through RxJava subscribers on the inherited retrofitHelper and req. The
 * authorization header is built once per instance, so both calls reuse the same token.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.MyMessageMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.MyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class MessagePresenter extends BasePresenter {

    private MyMessageMvpView mvpView;
    /**
     * Read from shared preferences when the presenter is built, so a token stored after
     * construction is not picked up by this instance.
     */
    String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(),"token","");

    public MessagePresenter(MyMessageMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getMessageData() {
        retrofitHelper.toSubscribe(req.getMessageData(mytoken), new Subscriber<MyMessage>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged, and the view gets no callback, so it keeps whatever
                // state it already had.
                Log.e("EEEEE", "onError: ", e);
            }

            @Override
            public void onNext(MyMessage myMessage) {
                mvpView.onGetMessageData(myMessage);
            }
        });
    }

    public void hasRead(int id) {
        retrofitHelper.toSubscribe(req.hasRead(mytoken, id), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                Log.i("ss","hh");
            }
        });
    }
}
