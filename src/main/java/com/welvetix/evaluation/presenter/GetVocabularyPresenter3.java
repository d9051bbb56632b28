/*
 * Fetches the third vocabulary question set with the stored token and forwards the
 * VocabularyMessage3 or the error to a GetVocabulary3MvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetVocabulary3MvpView;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage3;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetVocabularyPresenter3 extends BasePresenter {
    private GetVocabulary3MvpView mvpView;
    public GetVocabularyPresenter3(GetVocabulary3MvpView mvpView){
        this.mvpView=mvpView;
    }
    public void getVocabulary(){
        // Read per call, so a token replaced between calls takes effect on the next request.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.VocabularyQuestion3(mytoken), new Subscriber<VocabularyMessage3>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(VocabularyMessage3 message) {
                mvpView.onGetMessageNext(message);
            }
        });
    }
}
