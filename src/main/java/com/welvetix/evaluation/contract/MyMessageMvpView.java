/*
 * Adds a callback delivering a MyMessage result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.MyMessage;

public interface MyMessageMvpView extends BaseMvpView{
    void onGetMessageData(MyMessage myMessage);
}
