/*
 * Submits one vocabulary answer, an id and typed text, both sent as strings, with the saved token.
 * The server's ReVocabularyMessage1 reply goes to onReGetVocabularyNext and errors go to
 * onGetDataError.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.ReGetVocabulary1MvpView;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class SendVocabularyPresenter1 extends BasePresenter {
    private ReGetVocabulary1MvpView mvpView;

    public SendVocabularyPresenter1(ReGetVocabulary1MvpView mvpView) {
        this.mvpView = mvpView;
    }


    public void sendVocabulary(String id, String text) {
        // The token is read from preferences on each call.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.VocabularyResponse1(mytoken, id, text), new Subscriber<ReVocabularyMessage1>() {
            // Completion is left empty, so the view hears only the reply or the error.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(ReVocabularyMessage1 message1) {
                mvpView.onReGetVocabularyNext(message1);
            }
        });
    }

}
