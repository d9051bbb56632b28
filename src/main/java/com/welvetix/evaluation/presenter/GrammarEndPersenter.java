/*
 * Tells the server the grammar section has ended, using the stored token, and reports the
 * EmptyMessage reply or any error to a GrammarEndMvpView.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class GrammarEndPersenter extends BasePresenter {

    private GrammarEndMvpView mvpView;

    public GrammarEndPersenter(GrammarEndMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void grammarEnd() {
        // The token is read at call time, so it reflects the token stored when the section ends.
        String myToken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.GrammarEnd(myToken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                // The view is notified even though the body is empty, because receiving the
                // response itself confirms the end request.
                mvpView.onEndNext(message);

            }
        });

    }

}
