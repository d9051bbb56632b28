/*
 * Adds a callback delivering a VocabularyMessage1 result to the base view callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;

public interface GetVocabulary1MvpView extends BaseMvpView{
    void onGetMessageNext(VocabularyMessage1 vocabularyMessage1);
}
