/*
 * Drives the writing section. One request announces that writing starts, and three more fetch the
 * question sets. Every response is relayed to a single GetWritingMvpView, each set through its own
 * overload of onGetMessageNext. All four methods share a token captured when the presenter is
 * built, and each one issues an independent request. The methods themselves do not make one depend
 * on another.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetWritingPresenter extends BasePresenter {
    GetWritingMvpView mvpView;
    /**
     * Captured once, at construction, and shared by all four requests. A token stored later is not
     * used by this instance.
     */
    String mytoken="JWT "+ SPUtils.get(MyApplication.getContext(), "token","");
    public GetWritingPresenter(GetWritingMvpView mvpView) {
        this.mvpView = mvpView;
    }
    /**
     * The start call's EmptyMessage body is discarded. Success is signalled to the view only
     * through onGetDataCompleted, and failure through onGetDataError.
     */
    public void WritingStart(){
        retrofitHelper.toSubscribe(req.writingStart(mytoken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage emptyMessage) {

            }
        });

    }

    /**
     * Requests the first writing set. The view receives onGetMessageNext with the WritingMessage1,
     * then onGetDataCompleted, or onGetDataError alone on failure.
     */
    public void getQuestion1(){
        retrofitHelper.toSubscribe(req.writingQuestion1(mytoken), new Subscriber<WritingMessage1>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }

            @Override
            public void onNext(WritingMessage1 message1) {
                mvpView.onGetMessageNext(message1);

            }
        });
    }

    /**
     * Same flow for the second set, with a WritingMessage2 delivered to its own overload.
     */
    public void getQuestion2(){
        retrofitHelper.toSubscribe(req.writingQuestion2(mytoken), new Subscriber<WritingMessage2>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }
            @Override
            public void onNext(WritingMessage2 writingMessage2) {
                mvpView.onGetMessageNext(writingMessage2);

            }
        });
    }

    /**
     * Same flow for the third set, with a WritingMessage3 delivered to its own overload.
     */
    public void getQuestion3(){
        retrofitHelper.toSubscribe(req.writingQuestion3(mytoken), new Subscriber<WritingMessage3>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }

            @Override
            public void onNext(WritingMessage3 writingMessage3) {
                mvpView.onGetMessageNext(writingMessage3);

            }
        });
    }
}
