/*
 * Fetches test reports and test-state updates from the server and hands each result to a
 * ReportMvpView. Every method gives a request observable and an anonymous Subscriber to the
 * inherited retrofitHelper.toSubscribe. The subscriber sends onNext to a view callback that
 * depends on the request, onError to onGetDataError and onCompleted to onGetDataCompleted. The
 * five report getters all deliver through setReport. isAllFinished, flipExam, startNewTest and
 * endTest each have their own callback. Most methods read the token from preferences when called,
 * but startNewTest and endTest use the token field read once at construction.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.EvaluationReportMessage;
import com.welvetix.evaluation.contract.ListeningReportMessage;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.SpeakingReportMessage;
import com.welvetix.evaluation.contract.VocabularyReportMessage;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.utils.SPUtils;

import rx.Subscriber;

public class ReportPresenter extends BasePresenter {
    private ReportMvpView mvpView;
    /**
     * This token is read only when the presenter is built, so startNewTest and endTest keep
     * sending it even if a different token is saved later.
     */
    private String token= "JWT "+ SPUtils.get(MyApplication.getContext(), "token", "");

    public ReportPresenter(ReportMvpView mvpView) {
        this.mvpView=mvpView;
    }

    /**
     * Listening report for testID. On success the view gets setReport and then onGetDataCompleted;
     * on failure a log line is written and the view gets onGetDataError.
     */
    public void getListenReport(Integer testID){
        // This token is read at call time, so a token saved after the presenter was built is used
        // here.
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        // By the RxJava contract, the view gets setReport for each emitted item and then
        // onGetDataCompleted, or gets onGetDataError alone. The two terminal callbacks never both
        // arrive.
        retrofitHelper.toSubscribe(req.listeningReport(mytoken,testID), new Subscriber<ListeningReportMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("sendVocabulary", "error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(ListeningReportMessage message) {
                mvpView.setReport(message);
            }
        });
    }

    /**
     * Works the same way as getListenReport. The reply is a VocabularyReportMessage and also
     * reaches the view through setReport.
     */
    public void getVocabularyReport(Integer testID){
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.vocabularyReport(mytoken,testID), new Subscriber<VocabularyReportMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("getVocabularyReport", "error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(VocabularyReportMessage message) {
                mvpView.setReport(message);
            }
        });
    }

    /**
     * Failures here are logged under the getVocabularyReport tag, so a log filter on that tag
     * shows errors from both methods.
     */
    public void getEvaluationReport(Integer testID){
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.evaluationReport(mytoken,testID), new Subscriber<EvaluationReportMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("getVocabularyReport", "error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(EvaluationReportMessage message) {
                mvpView.setReport(message);
            }
        });

    }

    /**
     * Fetches the speaking report and passes it to setReport, like the other report getters.
     */
    public void getSpeakingReport(Integer testID){
        String mytoken = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.speakingReport(mytoken,testID), new Subscriber<SpeakingReportMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("SpeakingReportMessage", "error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(SpeakingReportMessage message) {
                mvpView.setReport(message);
            }
        });

    }

    /**
     * Fetches the overall report for test_id. The request is built from the id alone, and the
     * reply goes to setReport.
     */
    public void getMainReport(int test_id){
        String token = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.testReport(test_id), new Subscriber<MainReportMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("getMainReport", "error");
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(MainReportMessage message) {
                mvpView.setReport(message);
            }
        });
    }

    /**
     * Fetches the current test item from the test list endpoint. It marks whether that item
     * belongs to a different test than testId, then hands it to the view.
     */
    public void isAllFinished(int testId) {
        String token= "JWT "+ SPUtils.get(MyApplication.getContext(), "token", "");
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
                // With testId 7, a reply whose test_id is 7 gets isHistory false. A reply with
                // test_id 8 gets isHistory true.
                startTestItem.isHistory = startTestItem.test_id != testId;
                mvpView.isAllFinished(startTestItem);
            }
        });
    }

    /**
     * Only testId and examItem go into the request. examId never leaves the client and is only
     * stamped onto the reply.
     */
    public void flipExam(String examItem, int examId, Integer testId) {
        String token= "JWT "+ SPUtils.get(MyApplication.getContext(), "token", "");
        retrofitHelper.toSubscribe(req.flipExam(token, testId, examItem), new Subscriber<DataMessage>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(DataMessage dataMessage) {
                // Copies the caller's examId onto the reply so it reaches the view with the data.
                // It overwrites whatever examId the parsed reply held.
                dataMessage.examId = examId;
                mvpView.flipExam(dataMessage);
            }
        });
    }

    //开始一次新的测试
    public void startNewTest() {
        // Sends the construction-time token field rather than a freshly read one. The StartNewTest
        // reply goes to onStart.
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
            public void onNext(StartNewTest message) {
                mvpView.onStart(message);
            }
        });
    }

    //结束当前测试
    public void endTest() {
        // Ends the current test using the construction-time token. The empty reply goes to onEnd.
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
            public void onNext(EmptyMessage message) {
                mvpView.onEnd(message);
            }
        });
    }
}
