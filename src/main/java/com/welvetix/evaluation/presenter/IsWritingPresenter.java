/*
 * Asks the server whether the user has a writing task in progress, using a token captured at
 * construction. Only a delivered IsWritingMessage reaches the IsWritingMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.IsWritingMvpView;
import com.welvetix.evaluation.model.net.bean.IsWritingMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class IsWritingPresenter extends BasePresenter {
    private IsWritingMvpView mvpView;
    /**
     * Evaluated once, when the presenter is created, so a token stored afterwards is not sent by
     * this instance.
     */
    String mytoken="JWT "+ SPUtils.get(MyApplication.getContext(), "token","");
    public IsWritingPresenter(IsWritingMvpView mvpView){
        this.mvpView=mvpView;
    }

    public void isWriting(){
        retrofitHelper.toSubscribe(req.isWriting(mytoken), new Subscriber<IsWritingMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(IsWritingMessage message) {
                mvpView.isWritingNext(message);

            }
        });
    }
}
