/*
 * Sends the listening section's start signal, its answers in three formats and its end signal to
 * the server for a ListeningEndMvpView. Every request uses the token field captured at
 * construction. Completion is ignored everywhere, and every error goes to onGetDataError.
 * Successful replies reach the view through onSendNedNext only for sendListeningResponse1 and
 * sendListeningEnd. The start reply is only logged, and the replies to sendListeningResponse2 and
 * sendListeningResponse3 are dropped.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.utils.SPUtils;

import java.util.List;

import rx.Subscriber;

public class SendListeningPersenter extends BasePresenter {
    private ListeningEndMvpView mvpView;
    /**
     * Read once at construction, so a token saved after the presenter is created is not used by
     * any method here.
     */
    String myToken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");

    public SendListeningPersenter(ListeningEndMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void sendListeningStart() {
        // Tells the server the listening section has begun. On success nothing reaches the view,
        // and only a debug line is logged.
        retrofitHelper.toSubscribe(req.listeningStart(myToken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                Log.d("sendListeningStart", "on next");
            }
        });
    }

    /**
     * Joins two parallel lists into "id,choice" pairs separated by "|". For example, ids [3, 5]
     * with choices [1, 2] give "3,1|5,2". choice needs at least as many entries as id, or
     * choice.get throws IndexOutOfBoundsException. An empty id list sends an empty string.
     */
    public void sendListeningResponse1(List<Integer> id, List<Integer> choice) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < id.size(); i++) {
            if (i != 0) {
                stringBuilder.append("|");
            }
            stringBuilder.append(String.valueOf(id.get(i)) + "," + String.valueOf(choice.get(i)));
        }
        retrofitHelper.toSubscribe(req.listeningResponse1(myToken, stringBuilder.toString()), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("sendListeningResponse1", "on error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                mvpView.onSendNedNext(message);
            }
        });
    }

    /**
     * Sends one answer as an id with a free-text choice. Only a failure reaches the view.
     */
    public void sendListeningResponse2(Integer id, String choice) {
        retrofitHelper.toSubscribe(req.listeningResponse2(myToken, id, choice), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("123", "123");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
            }
        });

    }

    /**
     * Works like sendListeningResponse2 but uses the third answer request.
     */
    public void sendListeningResponse3(Integer id, String choice) {
        retrofitHelper.toSubscribe(req.listeningResponse3(myToken, id, choice), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("123", "123");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
            }
        });
    }

    /**
     * Closes the listening section. Its reply comes back through onSendNedNext, the same callback
     * sendListeningResponse1 uses.
     */
    public void sendListeningEnd() {
        retrofitHelper.toSubscribe(req.listeningEnd(myToken), new Subscriber<EmptyMessage>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d("sendListeningEnd", "on error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EmptyMessage message) {
                mvpView.onSendNedNext(message);
            }
        });
    }

}
