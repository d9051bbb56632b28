/*
 * Standalone contract with one callback that receives a PutNewPasswordMessge; it has no error
 * callback.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.PutNewPasswordMessge;

public interface PutPasswordMvpView {
    void onPutPasswordNext(PutNewPasswordMessge message);
}
