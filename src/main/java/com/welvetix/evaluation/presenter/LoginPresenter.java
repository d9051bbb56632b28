/*
 * Presenter that sends login and captcha requests through the retrofitHelper and req it inherits
 * from BasePresenter, and relays each Rx callback straight to the LoginMvpView given at
 * construction.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.LoginMvpView;
import com.welvetix.evaluation.model.net.bean.IdentifyCode;
import com.welvetix.evaluation.model.net.bean.User;
import com.welvetix.evaluation.utils.Constants;

import rx.Subscriber;

/**
 * Logs in and fetches captchas. No token is sent for either.
 */
public class LoginPresenter extends BasePresenter {
    private LoginMvpView mvpView;

    public LoginPresenter(LoginMvpView mvp) {
        mvpView = mvp;
    }

    /**
     * Passes all five values to the login request unchanged; the view gets onGetDataNext with the
     * User and then onGetDataCompleted, or only onGetDataError when the request fails.
     */
    public void login(String username, String password, String captcha_response, String captcha_hashkey, boolean token) {
        retrofitHelper.toSubscribe(req.login(username, password, captcha_response, captcha_hashkey, token), new Subscriber<User>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(User user) {
                mvpView.onGetDataNext(user);
            }
        });
    }

    /**
     * The server returns a host-relative image path; the view gets the full image URL first and
     * the hashkey second.
     */
    public void getIdentifyMessge() {
        retrofitHelper.toSubscribe(req.getIdentifyCode(), new Subscriber<IdentifyCode>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(IdentifyCode identifyCode) {
                // The image path is appended to Constants.IMG by plain concatenation, so any
                // separator between them must already be part of one of the two strings.
                mvpView.onGetIdentifyCodeNext(Constants.IMG + identifyCode.image_url, identifyCode.hashkey);
            }
        });
    }
}
