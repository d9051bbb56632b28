package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.User;

public interface LoginMvpView extends BaseMvpView{
    void onGetDataNext(User user);
    /**
     * Receives the captcha image URL and its hashkey as two separate strings.
     */
    void onGetIdentifyCodeNext(String imageUrl , String hashkey);
}
