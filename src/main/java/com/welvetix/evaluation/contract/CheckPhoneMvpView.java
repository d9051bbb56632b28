/*
 * Adds a callback delivering a ValidPhoneNumber result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.ValidPhoneNumber;

public interface CheckPhoneMvpView extends BaseMvpView{
    void onCheckPhoneNext(ValidPhoneNumber validPhoneNumber);
}
