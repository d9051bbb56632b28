/*
 * Sends a personal registration with user name, password, identifyCode and a fixed 1 as the fourth
 * argument. The reply is reported to a RegisterPersonMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.RegisterPersonMvpView;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;

import rx.Subscriber;

public class RegisterPersonPresenter extends BasePresenter {
    RegisterPersonMvpView mvpView;

    public RegisterPersonPresenter(RegisterPersonMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getRegisterMessge(String userName, String psw, String identifyCode) {
        retrofitHelper.toSubscribe(req.registerPerson(userName, psw, identifyCode, 1), new Subscriber<RegisterMessge>() {

            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
                // On failure the view also gets onRegisterNext with a default-constructed
                // RegisterMessge. Its register handler therefore runs for both outcomes and has to
                // cope with unset fields.
                RegisterMessge registerMessge = new RegisterMessge();
                mvpView.onRegisterNext(registerMessge);
            }

            @Override
            public void onNext(RegisterMessge registerMessge) {
                mvpView.onRegisterNext(registerMessge);
            }
        });
    }
}
