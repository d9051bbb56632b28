/*
 * Sends writing-test answers and the end-of-writing signal to the server for a SendWritingMvpView.
 * Each method builds one request from req with the stored JWT header and subscribes an anonymous
 * RxJava Subscriber through retrofitHelper. Those callbacks alone decide what the view hears, and
 * the four methods differ in which outcomes they pass on.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class SendWritingPresenter extends BasePresenter {
    /**
     * The token is read once, when the presenter is created, so a token saved afterwards is not
     * used. With no stored token the header is just "JWT ".
     */
    String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
    private SendWritingMvpView mvpView;
    public SendWritingPresenter(SendWritingMvpView mvpView){
        this.mvpView = mvpView ;

    }
    public void sendWritingResponse1(Integer qs_id, Integer as_id){
        // Success is silent; only a failure is passed to the view.
        retrofitHelper.toSubscribe(req.writingResponse1(mytoken,qs_id,as_id), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
            }
        });
    }

    public void sendWritingResponse2(Integer question, String order_ids){
        // All three callbacks are empty, so the view gets no sign of whether this answer was
        // accepted.
        retrofitHelper.toSubscribe(req.writingResponse2(mytoken,question,order_ids), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {

            }
        });
    }

    public void sendWritingResponse3(Integer question, String anwser){
        // A failure is only logged, so the view learns of the result solely through sendPart3Next
        // on success.
        retrofitHelper.toSubscribe(req.writingResponse3(mytoken,question,anwser), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("e","error");
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                mvpView.sendPart3Next(emptyMessage);
            }
        });
    }

    public void sendWritingEnd(){
        retrofitHelper.toSubscribe(req.writingEnd(mytoken), new Subscriber<Object>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            // sendEndNext is called on failure as well as on success, so the view moves on even
            // when the end call fails. onGetDataCompleted only follows a stream that finishes
            // without error.
            @Override
            public void onError(Throwable e) {
                Log.d("000",String.valueOf(e.getMessage()));
                mvpView.sendEndNext();
            }


            @Override
            public void onNext(Object emptyMessage) {
                mvpView.sendEndNext();
            }
        });
    }
}
