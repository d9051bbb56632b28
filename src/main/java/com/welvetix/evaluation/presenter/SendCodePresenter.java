/*
 * Asks the server to send a forgot-password code for a username. The reply goes to the
 * SendCodeMvpView's onSendCodeNext, a failure goes to onGetDataError and completion goes to
 * onGetDataCompleted.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.SendCodeMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;

import rx.Subscriber;

public class SendCodePresenter extends BasePresenter {
    private SendCodeMvpView mvpView;

    public SendCodePresenter(SendCodeMvpView mMvpView){
        mvpView = mMvpView;
    }

    public void SendCode(String username){
        // The request carries only the username and no token, so it can be made before any login.
        retrofitHelper.toSubscribe(req.sendForgetCode(username), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                mvpView.onSendCodeNext(message);
            }
        });
    }
}
