/*
 * Adds two callbacks, onEndNext and onSendNext, each receiving an EmptyMessage, to the base ones.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.EmptyMessage;

public interface VocabularyEndMvpView extends BaseMvpView{
    void onEndNext(EmptyMessage emptyMessage);
    void onSendNext(EmptyMessage emptyMessage);
}
