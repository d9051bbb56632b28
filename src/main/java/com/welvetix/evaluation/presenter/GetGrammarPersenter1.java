/*
 * Fetches the first grammar question set for the logged-in user and forwards the result, any error
 * and completion to a GetGrammarMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetGrammarPersenter1 extends BasePresenter {

    GetGrammarMvpView mvpView;

    public GetGrammarPersenter1(GetGrammarMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void GetMessge(){
        // The token is re-read from shared preferences on every call and prefixed with "JWT ", so
        // a token saved after the presenter was built is still picked up.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
       retrofitHelper.toSubscribe(req.getGrammarQuestion(mytoken), new Subscriber<GrammarMassage1>() {
           @Override
           public void onCompleted() {
               mvpView.onGetDataCompleted();
           }

           @Override
           public void onError(Throwable e) {
               mvpView.onGetDataError(e);
           }

           @Override
           public void onNext(GrammarMassage1 massage1) {
              // Only this callback carries data; the view gets the whole GrammarMassage1 response
              // object.
              mvpView.onGetGrammarNext(massage1);
           }
       });
    }
}
