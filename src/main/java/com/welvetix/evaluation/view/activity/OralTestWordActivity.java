/*
 * Hosts the timed oral test: starts a countdown, shows the word-reading step first, and swaps the
 * fragment in the container for later steps through replaceUpdateInfo. Both the back icon and the
 * system back key open an exit dialog instead of leaving. Confirming the dialog stops media and
 * the timer and opens TestAgainActivity. When the presenter's end request succeeds, onEndNext
 * opens the test report for the test id stored in preferences and finishes. The countdown timer is
 * held in a field so the exit dialog and onDestroy can cancel it.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.base.BaseAppCompatActivity;
import com.welvetix.evaluation.contract.OralTestTalkMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.presenter.OralTestTalkPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.EmptyFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralSentenceTestFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralTalkTestFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralTestPart2StartFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralTestPart3StartFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralWordTestFragment;

public class OralTestWordActivity extends BaseAppCompatActivity implements OralTestTalkMvpView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.progressbar_degree)
    ProgressBar progressbarDegree;
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Passed as-is to CountDownUtil.startCount, which counts it in minutes.
     */
    private int minutes = 7;
    private CountDownTimer countDownTimer;
    private TestExitDialog testExitDialog;
    /**
     * Created during field initialisation, before onCreate runs, with this activity as its view.
     */
    OralTestTalkPresenter oralTestTalkPresenter = new OralTestTalkPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_test_word);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        // The returned timer is kept so it can be cancelled on exit confirmation and again in
        // onDestroy.
        countDownTimer = CountDownUtil.startCount(this, minutes, tvTime, ivTime, 0);

        replaceUpdateInfo("word");

        // The dialog is built once here. The back handlers only call show, so they depend on
        // onCreate having run.
        testExitDialog = new TestExitDialog(this) {
            @Override
            public void confirm() {
                // Order on confirm: release media playback, close the dialog, stop the countdown,
                // then open TestAgainActivity with FLAG_ACTIVITY_CLEAR_TOP.
                MediaUtils.destroy();
                dismiss();
                CountDownUtil.cancle(countDownTimer);
                Intent intent = new Intent(getContext(), TestAgainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        testExitDialog.show();
    }

    /**
     * Overridden so the system back key cannot leave the test directly; it shows the same exit
     * dialog as the back icon.
     */
    @Override
    public void onBackPressed() {
        testExitDialog.show();
    }

    /**
     * Maps a step name to a new fragment and replaces whatever is in the container. In this file
     * only onCreate calls it, with "word". Any unknown name, such as "part4", falls to the default
     * and shows an EmptyFragment. Each call creates a new fragment instance, and commit schedules
     * the replacement rather than running it immediately.
     */
    public void replaceUpdateInfo(String index) {
        Fragment to;

        switch (index) {
            case "word":
                to = new OralWordTestFragment();
                break;
            case "sentence":
                to = new OralSentenceTestFragment();
                break;
            case "talk":
                to = new OralTalkTestFragment();
                break;
            case "part2":
                to = new OralTestPart2StartFragment();
                break;
            case "part3":
                to = new OralTestPart3StartFragment();
                break;
            default:
                to = new EmptyFragment();
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container, to).commit();
    }

    /**
     * Asks the presenter to end the test; onEndNext gets the successful reply.
     */
    public void timeUp() {
        oralTestTalkPresenter.sendOralEnd();
    }

    /**
     * These presenter callbacks are required by OralTestTalkMvpView; this activity ignores all of
     * them.
     */
    @Override
    public void onGetOralOfTalkRes(OralTalk oralSentence) {

    }

    @Override
    public void onUploadFirstSucceed(SubmitOralTest submitOralWord) {

    }

    @Override
    public void onUploadSecondSucceed(SubmitOralTest submitOralWord) {

    }

    @Override
    public void onGetOralTalkTestResult(OralPartTestResult oralPartTestResult) {

    }

    @Override
    public void onEndNext(EmptyMessage message) {
        // The report always opens at index 0.
        Intent intent = new Intent(this, TestReportActivity2.class);
        intent.putExtra("index", 0);
        // The test id is stored as a String and parsed here; a stored value that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        String test_id = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int id = Integer.parseInt(test_id);
        intent.putExtra("test_id", id);
        // Test id 1 marks the report as "simple"; any other id, for example 5, marks it "current".
        if (id==1) {
            intent.putExtra("is_history", "simple");
        }else {
            intent.putExtra("is_history", "current");
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onUploadFirstError() {

    }

    @Override
    public void onUploadSecondError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before onCreate assigned the timer.
        if (countDownTimer!=null) {
            CountDownUtil.cancle(countDownTimer);
        }
    }

}
