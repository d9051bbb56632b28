/*
 * Fetches the first vocabulary question set with the stored token and passes the
 * VocabularyMessage1 or the error to a GetVocabulary1MvpView.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetVocabulary1MvpView;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetVocabularyPresenter1 extends BasePresenter {
    private GetVocabulary1MvpView mvpView;
    public GetVocabularyPresenter1(GetVocabulary1MvpView mvpView){
        this.mvpView=mvpView;
    }
    public void getVocabulary(){
        // Read on each call, so the request always carries the currently stored token.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.VocabularyQuestion1(mytoken), new Subscriber<VocabularyMessage1>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The log line carries only a fixed tag and message; the throwable itself is
                // forwarded to the view on the next line rather than logged.
                Log.e("vocabularypart1", "onError: " );
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(VocabularyMessage1 message) {
                // Completion is ignored, so this is the only success signal the view receives.
                mvpView.onGetMessageNext(message);
            }
        });
    }
}
