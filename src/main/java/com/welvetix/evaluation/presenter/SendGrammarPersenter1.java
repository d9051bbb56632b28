/*
 * Submits one grammar answer, a question id with a list of chosen option ids, to the server. It
 * passes the server's ReVocabularyMessage1 reply to a GetGrammarMvpView through
 * onSendGrammaranquaser. Errors go to onGetDataError, and completion does not reach the view at
 * all.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.utils.SPUtils;

import java.util.List;

import rx.Subscriber;

public class SendGrammarPersenter1 extends BasePresenter{
    private  GetGrammarMvpView sendnextmvp;

    public SendGrammarPersenter1(GetGrammarMvpView baseMvpView) {
        this.sendnextmvp=baseMvpView;
    }

    public void sendGrammar(Integer id, List<Integer> choice) {
        // The token is read from preferences on each call, so the latest saved token is sent.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.GrammmarResponse(mytoken,id,choice), new Subscriber<ReVocabularyMessage1>() {
            // Completion is deliberately empty, so the view hears only of the reply or of an
            // error.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                sendnextmvp.onGetDataError(e);
            }

            @Override
            public void onNext(ReVocabularyMessage1 message) {
                Log.e("提交成功'", "onNext: " );
                sendnextmvp.onSendGrammaranquaser(message);
            }
        });
    }
}
