/*
 * Requests a registration code for a phone number. It sends the reply to the
 * SendRegisterCodeMvpView's onSendNext, errors to onGetDataError and completion to
 * onGetDataCompleted.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.SendRegisterCodeMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;

import rx.Subscriber;

public class SendRegisterCodePresenter extends BasePresenter {

    SendRegisterCodeMvpView mvpView;

    public SendRegisterCodePresenter(SendRegisterCodeMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void sendRegisterCode(String phonenumber){
        // No token is sent, so this request works before any login.
        retrofitHelper.toSubscribe(req.sendRegisterCode(phonenumber), new Subscriber<EmptyMessage>() {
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
                mvpView.onSendNext(message);
            }
        });
    }

}
