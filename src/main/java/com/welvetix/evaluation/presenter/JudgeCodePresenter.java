/*
 * Sends a verification key together with a username for checking, without any token, and passes
 * the RepasswordCodeMessge reply to a JudgeCodeMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.JudgeCodeMvpView;
import com.welvetix.evaluation.model.net.bean.RepasswordCodeMessge;

import rx.Subscriber;

public class JudgeCodePresenter extends BasePresenter {
    private JudgeCodeMvpView judgeCodeMvpView;
    public JudgeCodePresenter(JudgeCodeMvpView mvpView){
        judgeCodeMvpView=mvpView;
    }
    /**
     * Both strings go to req.judgeCode in the order key, then username. Only onNext reaches the
     * view, so a failed request produces no callback at all.
     */
    public void JudegeCode(String key,String username){
        retrofitHelper.toSubscribe(req.judgeCode(key,username), new Subscriber<RepasswordCodeMessge>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RepasswordCodeMessge repasswordCodeMessge) {
              judgeCodeMvpView.onJudgeCodeNext(repasswordCodeMessge);
            }
        });
    }
}
