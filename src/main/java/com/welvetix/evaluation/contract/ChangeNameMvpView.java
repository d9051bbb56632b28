/*
 * Standalone contract with a no-argument success callback and a no-argument error callback.
 */
package com.welvetix.evaluation.contract;

public interface ChangeNameMvpView {
    void onsetDataNext();
    void onErro();
}
