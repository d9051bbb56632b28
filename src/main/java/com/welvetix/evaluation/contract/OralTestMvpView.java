/*
 * Adds a callback delivering a ClearOralCache result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.ClearOralCache;

public interface OralTestMvpView extends BaseMvpView {
    void onGetDataNext(ClearOralCache clearOralCache);
}
