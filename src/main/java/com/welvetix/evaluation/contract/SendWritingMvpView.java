/*
 * Adds sendPart3Next, which receives an EmptyMessage, and sendEndNext, which takes no argument, to
 * the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.EmptyMessage;

public interface SendWritingMvpView extends BaseMvpView{

    void sendPart3Next(EmptyMessage emptyMessage);
    void sendEndNext();
}
