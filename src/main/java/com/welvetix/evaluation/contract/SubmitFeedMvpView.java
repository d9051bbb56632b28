/*
 * Adds setSubmit for an EmptyMessage result and getError, a second Throwable callback besides
 * onGetDataError.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.EmptyMessage;

public interface SubmitFeedMvpView extends BaseMvpView{
    void setSubmit(EmptyMessage submit);
    void getError(Throwable throwable);
}
