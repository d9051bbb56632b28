/*
 * Runs the talk part of the oral test: it loads resources, uploads a first and a second recorded
 * answer for a question, and fetches that question's score through the Part3 result endpoint. It
 * also sends the end-of-exam message. Every request shares one token captured at construction and
 * reports to an OralTestTalkMvpView, with separate error callbacks for each upload attempt. Both
 * uploads send whatever file is at Constants.PATH when they are called.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.OralTestTalkMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.utils.Constants;
import com.welvetix.evaluation.utils.RetrofitParameterBuilder;
import com.welvetix.evaluation.utils.SPUtils;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class OralTestTalkPresenter extends BasePresenter {
    /**
     * Captured once when the presenter is created and used by every request in this class.
     */
    private String token = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
    private OralTestTalkMvpView mvpView;

    /**
     * Leaves mvpView null. The class has no setter, so only the other constructor attaches a view.
     */
    public OralTestTalkPresenter() {
    }

    public OralTestTalkPresenter(OralTestTalkMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getOralPartOfTalkRes() {
        retrofitHelper.toSubscribe(req.getOralPartOfTalkRes(token), new Subscriber<OralTalk>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(OralTalk oralTalk) {
                mvpView.onGetOralOfTalkRes(oralTalk);
            }
        });

    }

    public void submitOralTalkFirst(String question, String answer) {
        // First attempt sends question, answer, and the recording at Constants.PATH under media.
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("question", question)
                .addParameter("answer", answer)
                .addParameter("media", new File(Constants.PATH)).bulider();

        retrofitHelper.toSubscribe(req.submitOralTalkFirst(token, params), new Subscriber<SubmitOralTest>() {
            @Override
            public void onCompleted() {
                Log.d("dddd","success");
                // Reached only after a successful upload and its onUploadFirstSucceed call. A
                // failed upload goes to onUploadFirstError without this completion call.
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("dddd",e.toString());
                mvpView.onUploadFirstError();
            }

            @Override
            public void onNext(SubmitOralTest submitOralTest) {
                Log.d("dddd","successd");
                mvpView.onUploadFirstSucceed(submitOralTest);
            }
        });
    }


    public void submitOralTalkSecond(String question, String answer) {
        // The second attempt renames the fields to answer2 and media2 but reads the same file
        // path, so the second recording has to be in place at Constants.PATH before this runs.
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("question", question)
                .addParameter("answer2", answer)
                .addParameter("media2", new File(Constants.PATH)).bulider();
        retrofitHelper.toSubscribe(req.submitOralTalkSecond(token, params), new Subscriber<SubmitOralTest>() {
            @Override
            public void onCompleted() {
                Log.d("dddd","success");
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                Log.d("dddd",e.toString());
                mvpView.onUploadSecondError();
            }

            @Override
            public void onNext(SubmitOralTest submitOralTest) {
                Log.d("dddd","successd");
                mvpView.onUploadSecondSucceed(submitOralTest);

            }
        });
    }

    public void getOralTalkPartResult(String question) {
        // Fetches the score through getOralResultPart3 for the question id that was used in the
        // uploads.
        retrofitHelper.toSubscribe(req.getOralResultPart3(token, question), new Subscriber<OralPartTestResult>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(OralPartTestResult oralPartTestResult) {
                mvpView.onGetOralTalkTestResult(oralPartTestResult);
            }
        });
    }

    /**
     * 给后端发送结束考试消息的方法
     */
    public void sendOralEnd() {
        // Unlike sendOralStart in OralTestPresenter, this request reports both errors and the
        // reply to the view, using onEndNext on success.
        retrofitHelper.toSubscribe(req.oralEnd(token), new Subscriber<EmptyMessage>() {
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
                mvpView.onEndNext(emptyMessage);
            }
        });
    }
}
