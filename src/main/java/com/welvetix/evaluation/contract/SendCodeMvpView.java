/*
 * Adds a callback that receives an EmptyMessage reply, beside the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.EmptyMessage;

public interface SendCodeMvpView extends BaseMvpView{
    void onSendCodeNext(EmptyMessage emptyMessage);
}
