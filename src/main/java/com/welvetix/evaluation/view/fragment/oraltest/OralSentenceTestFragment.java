/*
 * Runs one part of an oral test in which the user reads sentences aloud: it asks
 * OralTestSentencePresenter for a sentence, shows and plays it, then records two takes in turn
 * through XFHelper. Each take's recognized text is gathered from MyApplication's shared result map
 * and submitted. Presenter callbacks unlock the second take after the first upload and request the
 * score after the second. The score and comment are then shown in two WebViews. The "next" button
 * moves the counter up to question 12, after which the hosting OralTestWordActivity is told to
 * switch to "part3".
 */
package com.welvetix.evaluation.view.fragment.oraltest;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.XFHelper;
import com.welvetix.evaluation.XFInterface;
import com.welvetix.evaluation.contract.OralTestSentenceMvpView;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.presenter.OralTestSentencePresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.GlideUtils;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.activity.OralTestWordActivity;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class OralSentenceTestFragment extends TestBaseFragment implements OralTestSentenceMvpView, XFInterface {

    private static final String TAG = "OralSentenceTestFragment";
    @BindView(R.id.layout_question)
    LinearLayout layout_question;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.time_prompt)
    TextView time_prompt;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_result)
    WebView tv_result;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.iv_player)
    GifImageView ivPlayer;
    @BindView(R.id.iv_record_01)
    GifImageView ivRecord01;
    @BindView(R.id.iv_record_02)
    GifImageView ivRecord02;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.wv_score)
    WebView wvScore;
    @BindView(R.id.ll_show_result)
    LinearLayout llShowResult;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    Unbinder unbinder;

    /**
     * Audio source of the current sentence, kept so the play button can replay it.
     */
    private String media;
    /**
     * Reassigned on every click from XFHelper.getRXFHelper with this fragment as listener;
     * toRecord and the stop branches use the latest instance.
     */
    private XFHelper rxfHelper;
    private int recordIndex;
    /**
     * Id of the current sentence as text, sent with both take submissions and with the score
     * request.
     */
    private String question_id;

    private OralTestSentencePresenter oralTestSentencePresenter;

    private ReportWebInterface reportWebInterface;

    /**
     * Built in onCreateView, started each time a sentence arrives, and cancelled when a score with
     * code 200 comes back.
     */
    CountDownTimer promptTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oral_sentence_test, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The 25-unit prompt timer is only created here; it starts in onGetOralOfSentenceRes.
        // topLayout stays hidden until the first sentence response.
        promptTimer = CountDownUtil.startTimePrompt(25, time_prompt);
        topLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initial record state: only the first take can be tapped. The second becomes clickable
        // only in the first-upload callbacks.
        ivRecord01.setImageResource(R.drawable.record_01);
        ivRecord02.setImageResource(R.drawable.record_02);
        ivRecord01.setClickable(true);
        ivRecord02.setClickable(false);
        llShowResult.setVisibility(View.GONE);

        // The presenter reports back through the OralTestSentenceMvpView methods below, and the
        // first sentence is requested at once.
        oralTestSentencePresenter = new OralTestSentencePresenter(this);
        oralTestSentencePresenter.getOralPartOfSentenceRes();

        WebSettings settings = wvScore.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        settings.setSupportZoom(true);   //支持缩放，默认为true
        settings.setDisplayZoomControls(true); //显示缩放控件
        // One ReportWebInterface is exposed as "Android" to both WebViews, so the score and
        // comment stored on it later are shared by both pages.
        reportWebInterface = new ReportWebInterface(getContext());
        wvScore.addJavascriptInterface(reportWebInterface, "Android");

        settings = tv_result.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许js自动打开窗口
        settings.setSupportZoom(true);   //支持缩放，默认为true
        settings.setDisplayZoomControls(true); //显示缩放控件
        tv_result.addJavascriptInterface(reportWebInterface, "Android");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_play, R.id.iv_record_01, R.id.iv_record_02, R.id.iv_next})
    public void onViewClicked(View view) {
        rxfHelper = XFHelper.getRXFHelper(getContext(), this);
        switch (view.getId()) {
            case R.id.iv_next:
                layout_question.setVisibility(View.VISIBLE);
                // The next question number comes from the counter's text. For example, "12" gives
                // 13, which is above 12, so the activity moves to part3 instead of loading another
                // sentence.
                String currentNum = tvCurrentNum.getText().toString();
                int num = Integer.parseInt(currentNum) + 1;
                // The record and result views are reset before the branch, so this happens even on
                // the last question.
                llShowResult.setVisibility(View.GONE);
                llRecord.setVisibility(View.VISIBLE);
                ivRecord01.setImageResource(R.drawable.record_01);
                ivRecord02.setImageResource(R.drawable.record_02);
                ivRecord01.setClickable(true);
                ivRecord02.setClickable(false);
                if (num <= 12) {
                    tvCurrentNum.setText(num + "");
                    oralTestSentencePresenter.getOralPartOfSentenceRes();
                } else {
                    ((OralTestWordActivity) getActivity()).replaceUpdateInfo("part3");
                }
                break;

            case R.id.ll_play:
                // Playback is ignored while a recording is in progress.
                if (!XFHelper.isRecord) {
                    MediaUtils.playOralWord(getContext(), media, llPlay, audioTime, progressBar, ivPlayer);
                }
                break;

            case R.id.iv_record_01:
                llPlay.setEnabled(false);
                ivRecord01.setImageResource(R.drawable.record_ready);
                // Clears the shared recognition results so submit() joins only this take's text.
                MyApplication.clearXFMap();
                // recordIndex tells submit() which take is being recorded; it must be set before
                // recording stops and the result is submitted.
                recordIndex = 0;
                // While XFHelper.isRecord is true, tapping the same button stops the recording and
                // marks the take as recorded; otherwise it starts a new take.
                if (XFHelper.isRecord) {
                    GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord01);
                    ivRecord01.setEnabled(false);
                    rxfHelper.stopRecord();
                } else {
                    toRecord(0);
                }
                break;

            // Same start/stop logic as the first take, but with recordIndex 1, so submit() uses
            // the second endpoint.
            case R.id.iv_record_02:
                llPlay.setEnabled(false);
                MyApplication.clearXFMap();
                recordIndex = 1;
                if (XFHelper.isRecord) {
                    GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord02);
                    ivRecord02.setEnabled(false);
                    rxfHelper.stopRecord();
                } else {
                    toRecord(1);
                }

                break;
        }
    }

    @Override
    public void onGetOralOfSentenceRes(OralSentence oralSentence) {
        topLayout.setVisibility(View.VISIBLE);
        // A 200 response without data is treated as a data error. A 401 goes to token handling,
        // and any other code is a data error.
        if (oralSentence.code == 200) {
            if (oralSentence.data == null) {
                super.onGetDataError(null);
                return;
            }
            llPlay.setEnabled(true);
            question_id = oralSentence.data.id + "";
            tvContent.setText(oralSentence.data.question);
            media = oralSentence.data.media;
            // The timer restarts for each sentence, including those loaded by "next".
            promptTimer.start();
            MediaUtils.playOralWord(getContext(), media, ivRecord01, llPlay, audioTime, progressBar, ivPlayer);
        } else if (oralSentence.code == 401) {
            super.tokenError(oralSentence.message);
        } else {
            super.onGetDataError(null);
        }
    }

    @Override
    public void onUploadFirstSucceed(SubmitOralTest submitOralWord) {
        // After the first upload the first take is locked and the second is made clickable,
        // enabled and shown as ready.
        ShowLoadingdialog.cancle();
        ivRecord01.setClickable(false);
        ivRecord02.setClickable(true);
        ivRecord02.setEnabled(true);
        ivRecord02.setImageResource(R.drawable.record_ready);
    }

    @Override
    public void onUploadSecondSucceed(SubmitOralTest submitOralWord) {
        // The score is requested only after the second upload returns, whether it succeeded or
        // failed.
        oralTestSentencePresenter.getOralSentencePartResult(question_id);
    }

    @Override
    public void onUploadFirstError() {
        ShowLoadingdialog.cancle();
        // A failed first upload still moves on to the second take, the same as success, but it
        // also shows the first take as recorded.
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord01);
        ivRecord01.setClickable(false);
        ivRecord02.setClickable(true);
        ivRecord02.setEnabled(true);
        ivRecord02.setImageResource(R.drawable.record_ready);
    }

    @Override
    public void onUploadSecondError() {
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord02);
        ivRecord02.setClickable(false);
        // Even when the second upload fails, the result for this question is still requested.
        oralTestSentencePresenter.getOralSentencePartResult(question_id);
    }

    @Override
    public void onGetOralSentenceTestResult(OralPartTestResult oralPartTestResult) {
        ShowLoadingdialog.cancle();
        Log.d("hhhh", oralPartTestResult.message);
        // Only codes 200 and 401 are handled. For any other code the loading dialog is closed and
        // the question view stays as it is.
        if (oralPartTestResult.code == 200) {
            CountDownUtil.cancle(promptTimer, time_prompt);
            String score = oralPartTestResult.data.score_100+"";
            // Score and comment are stored on the shared interface before the two asset pages are
            // loaded.
            reportWebInterface.setScore(score);
            reportWebInterface.setContent(oralPartTestResult.data.comment);
            wvScore.loadUrl("file:///android_asset/jsWeb/score.html");
            tv_result.loadUrl("file:///android_asset/jsWeb/showHtmlContent.html");
            // Hides the question and record controls so that only the result panel shows, until
            // "next" restores them.
            layout_question.setVisibility(View.GONE);
            llRecord.setVisibility(View.GONE);
            llShowResult.setVisibility(View.VISIBLE);
        }else if (oralPartTestResult.code == 401) {
            super.tokenError(oralPartTestResult.message);
        }
    }

    private void submit() {
        // Concatenates every value in the shared recognition map, in the HashMap's iteration
        // order, into the text sent for this take.
        HashMap<String, String> map = MyApplication.getmIatResults();
        StringBuilder builder = new StringBuilder();
        for (String key : map.keySet()) {
            builder.append(map.get(key));
        }
        // recordIndex 0 goes to the first-take endpoint and any other value to the second.
        if (recordIndex == 0) {
            ShowLoadingdialog.show(getContext(), "加载中");
            oralTestSentencePresenter.submitOralSentenceFirst(question_id, builder.toString());
        } else {
            ShowLoadingdialog.show(getContext(), "加载中");
            oralTestSentencePresenter.submitOralSentenceSecond(question_id, builder.toString());
        }
    }

    private void toRecord(int recordIndex) {
        // Without RECORD_AUDIO permission, this call only requests it (request code 1) and does
        // not start a recording.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            showGif(recordIndex);
            rxfHelper.startRecord();
        }
    }

    private void showGif(int recordIndex) {
        try {
            // A new animated drawable is loaded for the active take's button. On IOException the
            // error is only printed and the button keeps its previous image.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.record_listing_bg);
            if (recordIndex == 0) {
                ivRecord01.setImageDrawable(gifDrawable);
            } else {
                ivRecord02.setImageDrawable(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBeginOfSpeech() {
        // Marks recording as active. The click handler reads this flag to choose between stop and
        // start, and the play button reads it to block playback.
        XFHelper.isRecord = true;
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(String e) {
    }


    @Override
    public void onResultSubmit() {
        // Null checks are needed because ButterKnife's unbind in onDestroyView clears the bound
        // view fields, and this callback may arrive after that.
        if (ivRecord01 != null) {
            ivRecord01.setClickable(false);
        }
        if (ivRecord02 != null) {
            ivRecord02.setClickable(false);
        }
        // Both record buttons are made unclickable before the take is submitted; the upload
        // callbacks decide which one becomes usable again.
        submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MediaUtils is torn down when the fragment itself is destroyed, not when only its view
        // is.
        MediaUtils.destroy();
    }
}
