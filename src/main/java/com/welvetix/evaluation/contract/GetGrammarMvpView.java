/*
 * Base callbacks plus a callback for a GrammarMassage1 result.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;

public interface GetGrammarMvpView extends BaseMvpView{
    void onGetGrammarNext(GrammarMassage1 grammarMassage1);
    /**
     * Takes the same ReVocabularyMessage1 type that SendGrammarnextMvpView and
     * ReGetVocabulary1MvpView deliver.
     */
    void onSendGrammaranquaser(ReVocabularyMessage1 message);
}
