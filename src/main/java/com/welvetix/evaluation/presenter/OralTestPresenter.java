/*
 * Sends two oral-test requests to the server: clearing the oral cache through req.clearOralCache,
 * and announcing that the exam has started. Unlike the part presenters, each method reads the
 * token from shared preferences at call time rather than keeping it in a field.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.OralTestMvpView;
import com.welvetix.evaluation.model.net.bean.ClearOralCache;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class OralTestPresenter extends BasePresenter {
    private OralTestMvpView mvpView;

    public OralTestPresenter(OralTestMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void clearOralCache() {
        // The token is read on every call, so a login that happens after this presenter was
        // created is still used.
        String token = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.clearOralCache(token), new Subscriber<ClearOralCache>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }

            @Override
            public void onNext(ClearOralCache clearOralCache) {
                mvpView.onGetDataNext(clearOralCache);

            }
        });
    }

    /**
     * 开始进入考试，给后台发送一条消息
     */
    public void sendOralStart() {
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(),"token","");
        // Success is only logged and errors are swallowed, so the view is never told whether the
        // start message arrived.
        retrofitHelper.toSubscribe(req.oralStart(mytoken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                Log.d("sendOralStart","on next");
            }
        });
    }

}
