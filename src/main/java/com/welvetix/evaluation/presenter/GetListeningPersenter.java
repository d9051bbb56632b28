/*
 * Fetches three separate listening question sets, each through its own method and response type.
 * All three go to the same GetListeningMvpView through overloads of onGetMessageNext. The methods
 * share one token field and otherwise keep no state, so they can be called in any order and each
 * one issues an independent request.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GetListeningMvpView;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GetListeningPersenter extends BasePresenter {
    GetListeningMvpView mvpView;
    /**
     * Evaluated once, when the presenter is constructed, and reused by all three methods. A token
     * stored after construction is not seen by this instance, so a new login needs a new
     * presenter.
     */
    String mytoken="JWT " + SPUtils.get(MyApplication.getContext(), "token", "");

    public GetListeningPersenter(GetListeningMvpView mvpView) {
        this.mvpView = mvpView;
    }
    /**
     * Requests the first listening set. Errors go to onGetDataError and completion is not
     * forwarded.
     */
    public void getQuestions1(){

        retrofitHelper.toSubscribe(req.getListeningQuestion1(mytoken), new Subscriber<ListeningMessage1>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(ListeningMessage1 message) {
                // Logs before delivering the first set, which makes the arrival of part one
                // visible in the log.
                Log.e("onNext", "onNext: ");
                mvpView.onGetMessageNext(message);
            }
        });

    }
    /**
     * Same pattern as getQuestions1, but it requests the second set and delivers a
     * ListeningMessage2.
     */
    public void getQuestion2(){

        retrofitHelper.toSubscribe(req.getListeningQuestion2(mytoken), new Subscriber<ListeningMessage2>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }

            @Override
            public void onNext(ListeningMessage2 message) {
                mvpView.onGetMessageNext(message);


            }
        });
    }
    /**
     * Same pattern again for the third set, delivering a ListeningMessage3 to its own
     * onGetMessageNext overload.
     */
    public void getQuestion3(){

        retrofitHelper.toSubscribe(req.getListeningQuestion3(mytoken), new Subscriber<ListeningMessage3>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);

            }

            @Override
            public void onNext(ListeningMessage3 message) {
                mvpView.onGetMessageNext(message);


            }
        });
    }
}
