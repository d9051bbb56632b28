/*
 * Adds a callback delivering a ReVocabularyMessage1 result to the base view callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;

public interface SendGrammarnextMvpView extends BaseMvpView{

    void onSendGrammarNext(ReVocabularyMessage1 reVocabularyMessage1);


}
