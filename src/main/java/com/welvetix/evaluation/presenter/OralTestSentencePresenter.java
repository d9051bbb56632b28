/*
 * Drives the sentence part of the oral test: it loads the part's resources, uploads a first and
 * then a second recorded attempt for a question, and fetches that question's score and level. Each
 * request goes through the inherited retrofitHelper and reports to an OralTestSentenceMvpView. The
 * uploads use their own error callbacks, so the view can tell which attempt failed. Both uploads
 * read audio from the same Constants.PATH file, so the recording on disk must be the one meant for
 * the attempt being sent.
 */
package com.welvetix.evaluation.presenter;

import android.util.Log;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.base.BasePresenter;
import com.welvetix.evaluation.contract.OralTestSentenceMvpView;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.utils.Constants;
import com.welvetix.evaluation.utils.RetrofitParameterBuilder;
import com.welvetix.evaluation.utils.SPUtils;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Subscriber;

public class OralTestSentencePresenter extends BasePresenter {
    /**
     * Built once at construction from the stored token and shared by all four requests.
     */
    private String token = "JWT " + SPUtils.get(MyApplication.getContext(), "token", "");
    private OralTestSentenceMvpView mvpView;

    public OralTestSentencePresenter(OralTestSentenceMvpView mvpView) {
        this.mvpView = mvpView;
    }

    public void getOralPartOfSentenceRes() {
        retrofitHelper.toSubscribe(req.getOralPartOfSentenceRes(token), new Subscriber<OralSentence>() {
            @Override
            public void onCompleted() {
                mvpView.onGetDataCompleted();
            }

            @Override
            public void onError(Throwable e) {
                mvpView.onGetDataError(e);
            }

            @Override
            public void onNext(OralSentence oralSentence) {
                mvpView.onGetOralOfSentenceRes(oralSentence);
            }
        });
    }

    /**
     * 上传第一次录音和答案
     * @param question 题目id
     * @param answer 答案string
     */
    public void submitOralSentenceFirst(String question, String answer) {
        // Multipart fields for the first attempt are question, answer and media. The file is taken
        // from Constants.PATH at call time, so it must already hold the finished first recording.
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("question", question)
                .addParameter("answer", answer)
                .addParameter("media", new File(Constants.PATH)).bulider();
        retrofitHelper.toSubscribe(req.submitOralSentenceFirst(token, params), new Subscriber<SubmitOralTest>() {

            @Override
            public void onCompleted() {
                Log.d("dddd","success");
                // RxJava reaches onCompleted only after a successful upload and its onNext. On
                // failure onError runs instead, so the view sees either onUploadFirstSucceed
                // followed by this call, or onUploadFirstError alone.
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


    /**
     * 上传第二次录音和答案
     */
    public void submitOralSentenceSecond(String question, String answer) {
        // Uses the same question id as the first upload, but the answer and file go under answer2
        // and media2. The file path is unchanged, so the second recording must already be at
        // Constants.PATH when this is called.
        Map<String, RequestBody> params = RetrofitParameterBuilder.newBuilder()
                .addParameter("question", question)
                .addParameter("answer2", answer)
                .addParameter("media2", new File(Constants.PATH)).bulider();
        retrofitHelper.toSubscribe(req.submitOralSentenceSecond(token, params), new Subscriber<SubmitOralTest>() {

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

    /**
     * 取得最终分数以及等级
     * @param question 题目id
     */
    public void getOralSentencePartResult(String question) {
        // Uses the Part2 result endpoint with the same question id string that was passed to the
        // uploads.
        retrofitHelper.toSubscribe(req.getOralResultPart2(token, question), new Subscriber<OralPartTestResult>() {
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
                mvpView.onGetOralSentenceTestResult(oralPartTestResult);
            }
        });

    }
}
