/*
 * Tells the server the grammar section is starting, using the stored token. Only failures reach
 * the BaseMvpView; a successful reply is just logged.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.BaseMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GrammarStartPersenter extends BasePresenter{
    /**
     * Typed as the base view interface, so any view offering onGetDataError can drive this
     * presenter.
     */
    private BaseMvpView baseMvpView;
    public GrammarStartPersenter(BaseMvpView baseMvpView) {
        this.baseMvpView = baseMvpView;
    }
    public void sendGrammarStart(){
        // Built per call from the stored token with the "JWT " prefix.
        String myToken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.grammarStart(myToken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                baseMvpView.onGetDataError(e);
            }
            @Override
            public void onNext(EmptyMessage message) {
                // A success is only logged at debug level, and the view is not told the start
                // succeeded.
                Log.d("GrammarStartPersenter","on next");
            }
        });
    }
}
