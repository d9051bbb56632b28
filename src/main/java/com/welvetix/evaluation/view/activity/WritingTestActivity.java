/*
 * Hosts the timed writing test. A countdown starts on creation, and the fragment for each part is
 * swapped into the container by name through the public replaceUpdateInfo. The public timeUp asks
 * SendWritingPresenter to end the test, and sendEndNext then opens WrittingLastActivity. Both the
 * back key and the back icon show an exit dialog, whose confirm stops media and the timer and
 * returns to WritingCompetitionActivity. The timer is also cancelled in onDestroy.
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
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.base.BaseAppCompatActivity;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.presenter.SendWritingPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.EmptyFragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart2Fragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart2StartFragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart3Fragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart3StartFragment;
import com.umeng.analytics.MobclickAgent;

public class WritingTestActivity extends BaseAppCompatActivity implements SendWritingMvpView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.progressbar_degree)
    ProgressBar progressbarDegree;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.sv)
    ScrollView sv;
    private TestExitDialog testExitDialog;
    /**
     * Kept so that both the exit dialog and onDestroy can cancel the running countdown.
     */
    CountDownTimer countDownTimer;
    /**
     * Passed straight to CountDownUtil.startCount, which counts it in minutes.
     */
    private int minutes = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_test);
        ButterKnife.bind(this);
        // The first part is shown at once, before the countdown is started.
        replaceUpdateInfo("part1");
        MyApplication.getInstance().addActivity(this);
        // The returned timer is stored so it can be cancelled later; with the field unchanged, it
        // counts 25 minutes.
        countDownTimer = CountDownUtil.startCount(this, minutes, tvTime, ivTime, 4);
        // Anonymous subclass: confirm releases MediaUtils and cancels the countdown before leaving
        // the test.
        testExitDialog = new TestExitDialog(this) {
            @Override
            public void confirm() {
                MediaUtils.destroy();
                CountDownUtil.cancle(countDownTimer);
                dismiss();
                Intent intent = new Intent(getContext(),WritingCompetitionActivity.class);
                // With CLEAR_TOP, an existing WritingCompetitionActivity in the task has every
                // activity above it finished, this one included. If none exists, a new one starts
                // and this screen stays behind it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        };
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        testExitDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the user must confirm through the exit dialog.
        testExitDialog.show();
    }

    /**
     * @修改描述 切换界面
     */
    public void replaceUpdateInfo(String type) {
        Fragment fragment;
        // type must not be null, because a switch on a String throws NullPointerException for
        // null; any unlisted value shows an EmptyFragment.
        switch (type){
            case "part1":
                fragment = new WritingTestPart1Fragment();
                break;
            case "part2":
                fragment = new WritingTestPart2Fragment();
                break;
            case "part3":
                fragment = new WritingTestPart3Fragment();
                break;
            case "part2_start":
                // Only the two start screens release MediaUtils first; the part screens do not.
                MediaUtils.destroy();
                fragment = new WritingTestPart2StartFragment();
                break;
            case "part3_start":
                MediaUtils.destroy();
                fragment = new WritingTestPart3StartFragment();
                break;
            default:
                fragment = new EmptyFragment();
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        // replace removes whatever fragment is in the container, so only one part shows at a time;
        // commit schedules the change rather than running it at once.
        fm.beginTransaction().replace(R.id.container, fragment).commit();

    }

    public void timeUp() {
        // A new presenter is built on each call, with this activity as the view that receives
        // sendEndNext.
        SendWritingPresenter sendWritingPresenter = new SendWritingPresenter(this);
        sendWritingPresenter.sendWritingEnd();

    }
    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

    }

    @Override
    public void sendPart3Next(EmptyMessage message) {

    }

    @Override
    public void sendEndNext() {
        // The result screen replaces this one, so back from there cannot return to the test.
        startActivity(new Intent(this, WrittingLastActivity.class));
        finish();
    }
    public void toTop(){
        // Scrolls the outer ScrollView back to its top-left corner.
        sv.scrollTo(0,0);

    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks for null before cancelling the countdown stored in onCreate.
        if (countDownTimer != null) {
            CountDownUtil.cancle(countDownTimer);
        }
    }
}
