/*
 * Adds a callback delivering a HomeMessage result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.HomeMessage;

public interface HomeMvpView extends BaseMvpView{
    void onGetHomeData(HomeMessage homeMessage);
}
