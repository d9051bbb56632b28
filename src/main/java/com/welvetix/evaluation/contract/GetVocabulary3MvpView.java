/*
 * Adds a callback delivering a VocabularyMessage3 result to the base view callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.VocabularyMessage3;

public interface GetVocabulary3MvpView extends BaseMvpView{
    void onGetMessageNext(VocabularyMessage3 vocabularyMessage3);
}
