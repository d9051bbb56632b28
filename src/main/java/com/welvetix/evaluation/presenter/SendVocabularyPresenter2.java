/*
 * Submits a word and its meaning together with the test id saved in preferences. The
 * ReVocabularyMessage2 reply goes to the GetVocabulary2MvpView's reGetMessageNext, errors go to
 * onGetDataError and completion is ignored.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetVocabulary2MvpView;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage2;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class SendVocabularyPresenter2 extends BasePresenter {
    private GetVocabulary2MvpView mvpView;

    public SendVocabularyPresenter2(GetVocabulary2MvpView mvpView) {
        this.mvpView = mvpView;
    }
    public void sendVocabulary(String word,String meaning) {
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // Unlike SendGrammarPersenter2, the test id is sent as a string and never parsed, so a
        // non-numeric stored value cannot throw here.
        String test = ""+SPUtils.get(MyApplication.getContext(), "test_id", "");
        retrofitHelper.toSubscribe(req.VocabularyResponse2(mytoken,word,meaning,test), new Subscriber<ReVocabularyMessage2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Logs only a fixed text; the exception itself is passed on to the view on the
                // next line.
                Log.e("vocabulaypatr", "onError: " );
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(ReVocabularyMessage2 message) {
                mvpView.reGetMessageNext(message);
            }
        });
    }

}
