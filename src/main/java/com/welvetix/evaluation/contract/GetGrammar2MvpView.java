/*
 * Adds a callback delivering a GrammarMassage2 result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.GrammarMassage2;

public interface GetGrammar2MvpView extends BaseMvpView{
    void onGetGrammarNext(GrammarMassage2 grammarMassage2);
}
