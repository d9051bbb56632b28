/*
 * Fetches the second vocabulary question set with the stored token and passes the
 * VocabularyMessage2 or the error to a GetVocabulary2MvpView.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetVocabulary2MvpView;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage2;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetVocabularyPresenter2 extends BasePresenter {
    private GetVocabulary2MvpView mvpView;
    public GetVocabularyPresenter2(GetVocabulary2MvpView mvpView){
        this.mvpView=mvpView;
    }
    public void getVocabulary(){
        // The token is rebuilt per call from preferences, with the "JWT " prefix put in front of
        // the stored value.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.VocabularyQuestion2(mytoken), new Subscriber<VocabularyMessage2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs a fixed message without the throwable; the error details reach only the
                // view.
                Log.e("vocapart2getdatq", "onError: " );
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(VocabularyMessage2 message) {
            // This view's success callback is named getMessageNext, unlike the onGetMessageNext
            // used by the other vocabulary parts.
            mvpView.getMessageNext(message);
            }
        });
    }
}
