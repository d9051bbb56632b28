/*
 * Adds a callback delivering a RegisterMessge result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.RegisterMessge;

public interface RegisterPersonMvpView extends BaseMvpView{
    void onRegisterNext(RegisterMessge registerMessge);
}
