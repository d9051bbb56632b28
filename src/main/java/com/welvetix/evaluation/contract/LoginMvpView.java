package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.User;

public interface LoginMvpView extends BaseMvpView{
    void onGetDataNext(User user);
    /**
     * Receives the identify value and the response text as two separate strings.
     */
    void onGetIdentifyCodeNext(String identify , String response);
}
