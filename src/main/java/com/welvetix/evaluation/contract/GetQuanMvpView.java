/*
 * Adds a callback delivering a QuanBean result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.QuanBean;

public interface GetQuanMvpView extends BaseMvpView{
    void onGetQuanData(QuanBean quanBean);
}
