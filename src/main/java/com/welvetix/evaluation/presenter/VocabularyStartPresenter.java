/*
 * Sends the start-of-vocabulary request for a GetVocabulary1MvpView, reading the JWT token afresh
 * from preferences on each call. Only a failure reaches the view; success is just logged and
 * completion is ignored.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetVocabulary1MvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class VocabularyStartPresenter extends BasePresenter {
    private GetVocabulary1MvpView mvpView;
    public void vocabularyStart(GetVocabulary1MvpView mvoview){
        // The callbacks read this field when they fire. If the method is called again before a
        // reply arrives, an earlier request's error goes to the most recently passed view.
        mvpView = mvoview;
        String mytoken = "JWT "+ SPUtils.get(MyApplication.getContext(),"token","");
        retrofitHelper.toSubscribe(req.VocabularyStart(mytoken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("start","on error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {
                Log.d("start","on next");
            }
        });
    }
}
