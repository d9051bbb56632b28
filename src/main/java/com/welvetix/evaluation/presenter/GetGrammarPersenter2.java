/*
 * Fetches the second grammar question set with the stored token and hands each GrammarMassage2 or
 * error to a GetGrammar2MvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetGrammar2MvpView;
import com.welvetix.evaluation.model.net.bean.GrammarMassage2;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetGrammarPersenter2 extends BasePresenter {
    GetGrammar2MvpView mvpView;

    public GetGrammarPersenter2(GetGrammar2MvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getMessage() {
        // The token is read per call rather than cached in a field, so the request always uses
        // whatever token is currently stored.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.getGrammarQuestion2(mytoken), new Subscriber<GrammarMassage2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(GrammarMassage2 grammarMassage2) {
                mvpView.onGetGrammarNext(grammarMassage2);
            }
        });
    }
}
