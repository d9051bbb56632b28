/*
 * Sends the final vocabulary answers and then the end-of-section signal for a
 * VocabularyEndMvpView. The two methods report success through separate callbacks, onSendNext and
 * onEndNext, while both send errors to onGetDataError and ignore completion.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.VocabularyEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import java.util.List;

import rx.Subscriber;

public class SendVocabularyPresenter3 extends BasePresenter {
    private VocabularyEndMvpView mvpView;

    public SendVocabularyPresenter3(VocabularyEndMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void sendVocabulary(String question, List<Integer> choices) {
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // Sends the question text with the list of chosen option ids. The token is read from
        // preferences at call time.
        retrofitHelper.toSubscribe(req.VocabularyResponse3(mytoken, question, choices), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                mvpView.onSendNext(message);
            }
        });
    }

    /**
     * Ends the vocabulary section. Its reply goes to onEndNext, not to onSendNext.
     */
    public void VocabularyEnd() {
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.VocabularyEnd(mytoken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Log rejects a null message, so stringify it first
                Log.i("KKK", String.valueOf(e.getMessage()));
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                // String.valueOf turns a null message field into the text "null" so the log call
                // still gets a string.
                Log.i("KKK", String.valueOf(message.message));
                mvpView.onEndNext(message);
            }
        });
    }
}
