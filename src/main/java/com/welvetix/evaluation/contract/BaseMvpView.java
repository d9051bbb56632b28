/*
 * Completion and error callbacks that many view contracts in this package extend.
 */
package com.welvetix.evaluation.contract;

public interface BaseMvpView{
    void onGetDataCompleted();
    void onGetDataError(Throwable throwable);
}
