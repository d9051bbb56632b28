/*
 * Adds a callback delivering a HistoryList result to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.HistoryList;

public interface GetHistoryListMvpView extends BaseMvpView{
    void onGetDataNext(HistoryList historyList);
}
