/*
 * Submits a grammar correction answer: question id, submit order and correction text, tagged with
 * the test id saved in preferences. It reports only completion or failure to a BaseMvpView, and
 * the reply body is dropped.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.BaseMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class SendGrammarPersenter2 extends BasePresenter{
    private BaseMvpView baseMvpView;

    public SendGrammarPersenter2(BaseMvpView baseMvpView) {
        this.baseMvpView = baseMvpView;
    }
    public void sendGrammar(Integer question_id,Integer submit_order,String submit_correction) {
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // Concatenating with "" turns whatever type is stored under test_id into a String for
        // parsing.
        String test = ""+SPUtils.get(MyApplication.getContext(), "test_id", "");
        // If the stored value is not a whole number, parseInt throws NumberFormatException here
        // and the request is never sent.
        Integer test_id = Integer.parseInt(test);
        retrofitHelper.toSubscribe(req.GrammmarResponse2(mytoken,question_id,submit_order,submit_correction,test_id), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                baseMvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                baseMvpView.onGetDataError(e);
            }

            // The reply is ignored, so the view learns of success only through onGetDataCompleted.
            @Override
            public void onNext(EmptyMessage message) {

            }
        });
    }
}
