/*
 * Adds two callbacks: getMessageNext takes a VocabularyMessage2, and reGetMessageNext takes a
 * ReVocabularyMessage2.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage2;

public interface GetVocabulary2MvpView extends BaseMvpView{
    void getMessageNext(VocabularyMessage2 vocabularyMessage2);
    void reGetMessageNext(ReVocabularyMessage2 reVocabularyMessage2);
}
