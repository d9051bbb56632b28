/*
 * Changes a user's password in two ways: with a token handed in by the caller, or with the old
 * password plus the token saved at construction. In both cases the chosen password fills both the
 * new-password and confirmation arguments. Every result goes to the PutPasswordMvpView's
 * onPutPasswordNext, and errors are turned into an empty message instead of reaching
 * onGetDataError.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.PutPasswordMvpView;
import com.welvetix.evaluation.model.net.bean.PutNewPasswordMessge;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class SendNewPasswordPresenter extends BasePresenter {
    /**
     * Read once when the presenter is built. Only SendNewPasswordByOldPwd uses it.
     */
    private String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
    private PutPasswordMvpView MvpView;

    public SendNewPasswordPresenter(PutPasswordMvpView putPasswordMvpView) {
        this.MvpView = putPasswordMvpView;
    }

    public void SendNewPassword(String password, String token) {
        // Here the caller supplies the raw token, and only the "JWT " prefix is added. The saved
        // token is not used.
        String thisToken = "JWT " + token;
        // password is passed twice, as the new password and its confirmation, so the two always
        // match.
        retrofitHelper.toSubscribe(req.putNewPassword(thisToken, password, password), new Subscriber<PutNewPasswordMessge>() {
            @Override
            public void onCompleted() {
            }

            // A failed request reaches the view as a reply without code 200.
            @Override
            public void onError(Throwable e) {
                Log.d("131231", "on error");
                MvpView.onPutPasswordNext(new PutNewPasswordMessge());
            }

            @Override
            public void onNext(PutNewPasswordMessge putNewPasswordMessge) {
                MvpView.onPutPasswordNext(putNewPasswordMessge);
            }
        });
    }

    public void SendNewPasswordByOldPwd(String initPwd, String password) {
        // Sends the old password initPwd with the new one, which is again repeated as its own
        // confirmation.
        retrofitHelper.toSubscribe(req.changePassword(mytoken, initPwd, password, password), new Subscriber<PutNewPasswordMessge>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d("131231", "on error");
                // Handles failure like SendNewPassword: a freshly constructed PutNewPasswordMessge
                // goes to onPutPasswordNext.
                MvpView.onPutPasswordNext(new PutNewPasswordMessge());
            }

            @Override
            public void onNext(PutNewPasswordMessge putNewPasswordMessge) {
                MvpView.onPutPasswordNext(putNewPasswordMessge);
            }
        });
    }

}
