/*
 * Loads the user's history list with the stored token and relays the HistoryList, any error and
 * completion to a GetHistoryListMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetHistoryListMvpView;
import com.welvetix.evaluation.model.net.bean.HistoryList;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetHistoryListPresenter extends BasePresenter {
    GetHistoryListMvpView mvpView;

    public GetHistoryListPresenter(GetHistoryListMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getData() {
        // Built fresh on each getData call, so calling again after a new login sends the new
        // token.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");

        retrofitHelper.toSubscribe(req.getHistoryList(mytoken), new Subscriber<HistoryList>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(HistoryList historyList) {
                // On success the view sees onGetDataNext first and onGetDataCompleted afterwards,
                // following the Rx ordering of onNext before onCompleted.
                mvpView.onGetDataNext(historyList);

            }
        });
    }

}
