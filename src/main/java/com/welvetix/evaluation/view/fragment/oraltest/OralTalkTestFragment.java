/*
 * Runs one dialogue question of an oral test. The presenter fetches a question, the fragment shows
 * its Chinese and English hints and plays its audio, and the learner then records two answers in
 * turn through the speech helper, whose recognized text is submitted once per answer. After the
 * second upload finishes, whether it succeeds or fails, the fragment asks for the part result and
 * shows the score and comment in two WebViews through one shared JavaScript bridge. The next
 * button counts questions up to 15 and then sends an end request, whose reply opens the report
 * screen. recordIndex ties each recording to its upload, and question_id ties both uploads and the
 * result to the current question.
 */
package com.welvetix.evaluation.view.fragment.oraltest;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.welvetix.evaluation.contract.OralTestTalkMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.presenter.OralTestTalkPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.GlideUtils;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.activity.TestReportActivity2;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Receives presenter replies through OralTestTalkMvpView and speech events through XFInterface, so
 * most state changes happen in these callbacks rather than in the click handler.
 */
public class OralTalkTestFragment extends TestBaseFragment implements OralTestTalkMvpView, XFInterface {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.time_prompt)
    TextView time_prompt;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.layout_question)
    LinearLayout layout_question;
    @BindView(R.id.tv_cn)
    TextView tvCn;
    @BindView(R.id.wv_score)
    WebView wvScore;
    @BindView(R.id.tv_result)
    WebView tv_result;
    @BindView(R.id.tv_en)
    TextView tvEn;
    @BindView(R.id.iv_record_01)
    GifImageView ivRecord01;
    @BindView(R.id.iv_record_02)
    GifImageView ivRecord02;

    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    private OralTestTalkPresenter oralTestTalkPresenter;
    private XFHelper rxfHelper;

    /**
     * Id of the loaded question as text, replaced on each question and sent with both uploads and
     * the result request.
     */
    private String question_id;
    /**
     * Audio of the current question, played when the question loads and again on each tap of the
     * play area.
     */
    private String media;
    /**
     * 0 for the first answer, 1 for the second; set on the record tap and read later by submit()
     * to pick which upload to send.
     */
    private int recordIndex;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.tv_content)
    LinearLayout tvContent;
    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    @BindView(R.id.ll_show_result)
    LinearLayout llShowResult;


    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * One bridge object serves both WebViews under the name "Android"; score and content are set
     * on it before the pages load.
     */
    private ReportWebInterface reportWebInterface;
    /**
     * Chinese hint kept so the result view can show it again as the line "B: ...".
     */
    private String cn;
    /**
     * Created in onCreateView and started each time a question loads; cancelled when the learner
     * moves to the next question.
     */
    CountDownTimer promptTimer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_oral_talk_test, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Stays hidden until the first question reply arrives, when onGetOralOfTalkRes shows it.
        topLayout.setVisibility(View.GONE);
        // Only created here; the countdown starts in onGetOralOfTalkRes once a question is shown.
        promptTimer = CountDownUtil.startTimePrompt(50,time_prompt);

        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ivRecord01.setImageResource(R.drawable.record_01);
        ivRecord02.setImageResource(R.drawable.record_02);
        ivRecord01.setEnabled(true);
        // Only the first recording is available at first. The second is enabled once the first
        // upload answers with any code but 401, or fails.
        ivRecord02.setEnabled(false);
        llShowResult.setVisibility(View.GONE);

        // The presenter is built here and at once fetches the first question, whose reply arrives
        // in onGetOralOfTalkRes.
        oralTestTalkPresenter = new OralTestTalkPresenter(this);

        oralTestTalkPresenter.getOralPartOfTalkRes();

        llPlay.setEnabled(true);

        WebSettings webSettings = wvScore.getSettings();
        webSettings.setJavaScriptEnabled(true);// 开启javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings.setSupportZoom(true); //支持放大和缩小
        // 设置缩放工具
        webSettings.setDisplayZoomControls(true); // 显示默认的放大缩小按钮
        // Because the same bridge is added to both WebViews, the values set in
        // onGetOralTalkTestResult are readable from both loaded pages.
        reportWebInterface = new ReportWebInterface(getContext());
        wvScore.addJavascriptInterface(reportWebInterface, "Android");

        WebSettings webSettings2 = tv_result.getSettings();
        webSettings2.setJavaScriptEnabled(true);// 开启javascript
        webSettings2.setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口
        webSettings2.setSupportZoom(true); //支持放大和缩小
        // 设置缩放工具
        webSettings2.setDisplayZoomControls(true); // 显示默认的放大缩小按钮
        tv_result.addJavascriptInterface(reportWebInterface, "Android");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.ll_play, R.id.iv_record_01, R.id.iv_record_02, R.id.iv_next})
    public void onViewClicked(View view) {
        // Fetched on every tap before the switch, so rxfHelper is set before toRecord or
        // stopRecord uses it.
        rxfHelper = XFHelper.getRXFHelper(getContext(), this);
        switch (view.getId()) {
            case R.id.ll_play://播放题目音频
                MediaUtils.playOralWord(getContext(), media, llPlay, progressBar);
                break;
            case R.id.iv_record_01://录制第一段
                llPlay.setEnabled(false);
                ivRecord01.setImageResource(R.drawable.record_ready);
                MyApplication.clearXFMap();
                recordIndex = 0;
                // XFHelper.isRecord is set to true in onBeginOfSpeech; while it holds, a tap stops
                // the running recording instead of starting another.
                if (XFHelper.isRecord) {
                    rxfHelper.stopRecord();
                } else {
                    toRecord(0);
                }
                break;

            case R.id.iv_record_02://录制第二段
                MyApplication.clearXFMap();
                recordIndex = 1;
                if (XFHelper.isRecord) {
                    rxfHelper.stopRecord();
                } else {
                    toRecord(1);
                }
                break;

            case R.id.iv_next://跳转到下一个
                CountDownUtil.cancle(promptTimer,time_prompt);
                // The question number is read back from the counter text: a shown "3" gives 4,
                // which is displayed and a new question fetched; after "15", num is 16 and the
                // part ends.
                int num = Integer.parseInt(tvCurrentNum.getText().toString().trim()) + 1;
                llShowResult.setVisibility(View.GONE);
                llRecord.setVisibility(View.VISIBLE);
                layout_question.setVisibility(View.VISIBLE);

                // Both record buttons are reset so each new question again allows only the first
                // recording.
                ivRecord01.setImageResource(R.drawable.record_01);
                ivRecord02.setImageResource(R.drawable.record_02);
                ivRecord01.setEnabled(true);
                ivRecord02.setEnabled(false);

                if (num <= 15) {
                    tvCurrentNum.setText(num + "");
                    ShowLoadingdialog.show(getActivity(),"加载中");
                    oralTestTalkPresenter.getOralPartOfTalkRes();
                } else {
                    // The end request's reply comes back in onEndNext; next is disabled, so
                    // further taps on it fire no click.
                    CountDownUtil.clearCountDown();
                    oralTestTalkPresenter.sendOralEnd();
                    ivNext.setEnabled(false);
                }
                break;
            default:

                break;

        }
    }

    @Override
    public void onGetOralOfTalkRes(OralTalk oralTalk) {
        topLayout.setVisibility(View.VISIBLE);
        // Only code 200 with data fills the question; 401 is handled as an expired token and any
        // other code as a data error.
        if (oralTalk.code == 200) {
            ShowLoadingdialog.cancle();
            if (oralTalk.data == null) {
                super.onGetDataError(null);
                return;
            }

            llPlay.setEnabled(true);

            tvCn.setText(oralTalk.data.cn_hint);
            cn = oralTalk.data.cn_hint;
            tvEn.setText(oralTalk.data.en_hint);
            // The numeric id becomes a string by appending an empty string.
            question_id = oralTalk.data.id + "";
            media = oralTalk.data.media;
            // The prompt countdown restarts for every loaded question.
            promptTimer.start();
            MediaUtils.playOralWord(getContext(), media, ivRecord01, llPlay, progressBar);
        } else if (oralTalk.code == 401) {//token过期
            super.tokenError(oralTalk.message);
        } else {
            super.onGetDataError(null);
        }
    }

    @Override
    public void onUploadFirstError() {
        //上传失败直接进行下一步
        ShowLoadingdialog.cancle();
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord01);
        ivRecord01.setEnabled(false);
        ivRecord02.setEnabled(true);
        ivRecord02.setImageResource(R.drawable.record_ready);
    }

    @Override
    public void onUploadSecondError() {
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord02);
        ivRecord02.setEnabled(false);

        // A failed second upload still requests the part result, so the question can still reach
        // its score view.
        oralTestTalkPresenter.getOralTalkPartResult(question_id);
    }

    @Override
    public void onUploadFirstSucceed(SubmitOralTest submitOralWord) {
        ShowLoadingdialog.cancle();
        Log.d("hhhh", submitOralWord.message);
        // A 200 reply is only logged; 200 and every other code except 401 then take the same path
        // below.
        if (submitOralWord.code == 200) {
            if (!TextUtils.isEmpty(submitOralWord.data.submission.media)) {
                Log.d("hhhh", "answer:" + submitOralWord.data.submission.answer);
                Log.d("hhhh", "media:" + submitOralWord.data.submission.media);
            }
        } else if (submitOralWord.code == 401) {//token过期
            super.tokenError(submitOralWord.message);
            return;
        }
        // Every code except 401 advances the record buttons, with or without media, as a failed
        // upload does.
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord01);
        ivRecord01.setEnabled(false);
        ivRecord02.setEnabled(true);
        ivRecord02.setImageResource(R.drawable.record_ready);
    }

    @Override
    public void onUploadSecondSucceed(SubmitOralTest submitOralWord) {
        Log.d("hhhh", submitOralWord.message);
        // As with the first upload, only 401 stops here; any other code marks the second answer
        // recorded and asks for the result.
        if (submitOralWord.code == 200) {
            if (!TextUtils.isEmpty(submitOralWord.data.submission.answer2)) {
                Log.d("hhhh", "answer2:" + submitOralWord.data.submission.answer2);
                Log.d("hhhh", "media2:" + submitOralWord.data.submission.media2);
            }
        } else if (submitOralWord.code == 401) {//token过期
            super.tokenError(submitOralWord.message);
            return;
        }
        GlideUtils.LoadImage(getContext(), R.drawable.recorded, ivRecord02);
        ivRecord02.setEnabled(false);

        oralTestTalkPresenter.getOralTalkPartResult(question_id);
    }

    @Override
    public void onGetOralTalkTestResult(OralPartTestResult oralPartTestResult) {
        Log.d("hhhh", oralPartTestResult.message);
        if (oralPartTestResult.code == 200) {
            ShowLoadingdialog.cancle();

            /**************showAnswerScore*****************/
            llRecord.setVisibility(View.GONE);

            // The 100-point score is turned into text, so 85 becomes "85", for the score page to
            // read from the bridge.
            String score="" + oralPartTestResult.data.score_100;

            reportWebInterface.setScore(score);

            // The content is HTML: the saved Chinese hint as a line "B: ...", two line breaks,
            // then the comment returned with the result.
            reportWebInterface.setContent("<span>B: "+cn+"</span><br><br>"+oralPartTestResult.data.comment);

            // The bridge values are set before these pages load, so the pages have them ready when
            // they load.
            wvScore.loadUrl("file:///android_asset/jsWeb/score.html");

            tv_result.loadUrl("file:///android_asset/jsWeb/showTalkHtmlContent.html");

            layout_question.setVisibility(View.GONE);
            llRecord.setVisibility(View.GONE);
            llShowResult.setVisibility(View.VISIBLE);
        } else if (oralPartTestResult.code == 401) {//token过期
            super.tokenError(oralPartTestResult.message);
        } else {
            super.onGetDataError(null);
        }
    }

    @Override
    public void onBeginOfSpeech() {
        // Set on every start of speech; onViewClicked reads this shared flag to choose between
        // stopping and starting.
        XFHelper.isRecord = true;
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResultSubmit() {
        // Both buttons are disabled while the upload runs; the upload callbacks later enable the
        // second button after the first upload.
        if (ivRecord01 != null) {
            ivRecord01.setEnabled(false);
        }
        if (ivRecord02 != null) {
            ivRecord02.setEnabled(false);
        }
        submit();
    }


    private void submit() {
        // Joins all stored recognition fragments in the HashMap's iteration order; an empty map
        // submits an empty string.
        StringBuilder builder = new StringBuilder();
        HashMap<String, String> mIatResults = MyApplication.getmIatResults();
        for (String key : mIatResults.keySet()) {
            builder.append(mIatResults.get(key));
        }
        // recordIndex, set on the record tap, picks which of the two uploads this recording
        // belongs to.
        if (recordIndex == 0) {
            ShowLoadingdialog.show(getContext(), "加载中");
            oralTestTalkPresenter.submitOralTalkFirst(question_id, builder.toString());
        } else {
            ShowLoadingdialog.show(getContext(), "加载中");
            oralTestTalkPresenter.submitOralTalkSecond(question_id, builder.toString());
        }
    }

    private void toRecord(int recordIndex) {
        // Without the RECORD_AUDIO permission this tap only asks for it, with request code 1, and
        // no recording starts.
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            //检查录音权限--与AndroidManifest相结合
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        } else {
            // The animated GIF is shown on the tapped button before the helper starts listening.
            showGif(recordIndex);
            rxfHelper.startRecord();
        }
    }

    private void showGif(int recordIndex) {
        try {
            // The GIF is loaded from a resource; on IOException the trace is printed and the
            // button keeps its earlier image.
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
    public void onEndNext(EmptyMessage message) {
        // Opens the report for the test id saved in preferences; a stored "1" gives is_history
        // "simple" and any other number gives "current".
        Intent intent = new Intent(getActivity(), TestReportActivity2.class);
        intent.putExtra("index", 0);
        String testId = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int num = Integer.parseInt(testId);
        intent.putExtra("test_id", num);
        if (num == 1) {
            intent.putExtra("is_history", "simple");
        } else {
            intent.putExtra("is_history", "current");
        }
        intent.putExtra("test_fragment", "true");
        // CLEAR_TOP removes activities above an existing report screen in the back stack before it
        // is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Media playback helpers are released when the fragment itself is destroyed, not just its
        // view.
        MediaUtils.destroy();
    }

}
