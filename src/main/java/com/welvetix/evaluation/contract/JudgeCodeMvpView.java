/*
 * Standalone contract with one callback that receives a RepasswordCodeMessge; it has no error
 * callback.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.RepasswordCodeMessge;

public interface JudgeCodeMvpView {
    void onJudgeCodeNext(RepasswordCodeMessge message);
}
