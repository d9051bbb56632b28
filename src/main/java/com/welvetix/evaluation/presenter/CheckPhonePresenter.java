/*
 * Asks the server whether a username's phone number is valid, using the inherited retrofitHelper
 * and req. The three Rx callbacks are relayed to the CheckPhoneMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.CheckPhoneMvpView;
import com.welvetix.evaluation.model.net.bean.ValidPhoneNumber;

import rx.Subscriber;

public class CheckPhonePresenter extends BasePresenter {
    private CheckPhoneMvpView mvpView;
    public CheckPhonePresenter(CheckPhoneMvpView mvp){
        mvpView=mvp;
    }
    /**
     * Unlike the token-based presenters, this request sends only the username. Under the Rx
     * contract, onCheckPhoneNext arrives before onGetDataCompleted, and after an error onCompleted
     * is not called.
     */
    public void checkPhone(String username){
        retrofitHelper.toSubscribe(req.checkPhone(username),new Subscriber<ValidPhoneNumber>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(ValidPhoneNumber checkPhone) {
                mvpView.onCheckPhoneNext(checkPhone);
            }
        });

    }
}
