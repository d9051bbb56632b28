/*
 * Fetches test data, starts, ends and queries tests, relaying each server reply to a
 * TestAgainMvpView. Every method follows one pattern: a req call carrying the JWT header is
 * subscribed through retrofitHelper. onNext passes the parsed body to a view callback, and
 * onCompleted or onError closes the exchange with onGetDataCompleted or onGetDataError. Starting a
 * test also stores the returned id under "test_id" in preferences.
 */
package com.welvetix.evaluation.presenter;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class TestAgainPresenter extends BasePresenter{
    /**
     * This value is captured at construction. isChoice instead reads the token afresh on each
     * call.
     */
    private String token = "JWT " + SPUtils.get(MyApplication.getContext(),"token", "");
    private TestAgainMvpView mvpView;
    public TestAgainPresenter(TestAgainMvpView mvpView){
        this.mvpView = mvpView;
    }

    public void getStartTestData(){
        retrofitHelper.toSubscribe(req.getTestListData(token), new Subscriber<StartTestItem>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(StartTestItem startTestItem) {
                mvpView.onGetTestAaginData(startTestItem);
            }
        });
    }

    public void startNewTest(){
        retrofitHelper.toSubscribe(req.startNewTest(token), new Subscriber<StartNewTest>() {

            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(StartNewTest startNewTest) {
                // The id is written before onStart, so anything reading "test_id" during that
                // callback sees the new value. Concatenating with "" stores it as text.
                SPUtils.put(MyApplication.getContext(), "test_id", startNewTest.data+"");
                mvpView.onStart(startNewTest);
            }
        });
    }

    public void endTest(){
        // onEnd receives the parsed reply; onGetDataCompleted follows only when the stream
        // finishes without error.
        retrofitHelper.toSubscribe(req.endTest(token), new Subscriber<EmptyMessage>() {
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
                mvpView.onEnd(emptyMessage);
            }
        });
    }
    public void isChoice(Integer testId){
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // When the stored token is empty, only the prefix remains and no request is made, so the
        // view receives no callback at all.
        if(mytoken.equals("JWT ")){

        }else {
            retrofitHelper.toSubscribe(req.getResultTests(mytoken, testId), new Subscriber<JsonObject>() {
                @Override
                public void onCompleted() {

                    mvpView.onGetDataCompleted();

                }

                @Override
                public void onError(Throwable e) {

                    mvpView.onGetDataError(e);

                }

                @Override
                public void onNext(JsonObject jsonObject) {
                    mvpView.isChoice(jsonObject);
                }
            });
        }

    }
}
