/*
 * Runs the timed listening test: onCreate shows part 1, starts a countdown from the minutes field,
 * and prepares an exit dialog. replaceUpdateInfo swaps fragments into the container by string key,
 * and the two start keys also stop media first. timeUp sends the end-of-listening request through
 * SendListeningPersenter, and onSendNedNext opens the report screen and closes this one. Back and
 * the back icon both open the exit dialog instead of leaving.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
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
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.presenter.SendListeningPersenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.EmptyFragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart2Fragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart2StartFragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart3Fragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart3StartFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Information: 听力测试
 */
public class ListenTestActivity extends BaseAppCompatActivity implements ListeningEndMvpView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.progressbar_degree)
    ProgressBar progressbarDegree;
    @BindView(R.id.iv_time)
    ImageView ivTime;

    private TestExitDialog testExitDialog;
    /**
     * Passed by value to CountDownUtil.startCount in onCreate, so changing it later does not
     * affect the running countdown.
     */
    private int minutes = 11;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_test);
        ButterKnife.bind(this);
        replaceUpdateInfo("part1");
        MyApplication.getInstance().addActivity(this);
        countDownTimer = CountDownUtil.startCount(this, minutes, tvTime, ivTime, 1);
        // confirm stops media and cancels the countdown before starting TestAgainActivity, so
        // neither keeps running after this activity finishes; CLEAR_TOP removes activities above
        // an existing TestAgainActivity.
        testExitDialog = new TestExitDialog(ListenTestActivity.this) {
            @Override
            public void confirm() {
                MediaUtils.destroy();
                dismiss();
                CountDownUtil.cancle(ListenTestActivity.this.countDownTimer);
                Intent intent = new Intent(getContext(), TestAgainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ListenTestActivity.this.startActivity(intent);
                ListenTestActivity.this.finish();
            }
        };
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        testExitDialog.show();
    }

    /**
     * Does not call super, so the activity stays open until the dialog is confirmed.
     */
    @Override
    public void onBackPressed() {
        //重写返回事件
        testExitDialog.show();
    }

    /**
     * Maps part1, part2, part3, part2_start and part3_start to new fragments. Any other key shows
     * EmptyFragment, and a null key throws NullPointerException at the switch. Each call creates a
     * fresh fragment, so the replaced fragment's state is lost.
     */
    public void replaceUpdateInfo(String changeText) {
        Fragment fragment;
        switch (changeText) {
            case "part1":
                fragment = new ListenTestPart1Fragment();
                break;
            case "part2":
                fragment = new ListenTestPart2Fragment();
                break;
            case "part3":
                fragment = new ListenTestPart3Fragment();
                break;
            // Media from the previous part is destroyed before its intro screen appears; the plain
            // part keys leave media playing.
            case "part2_start":
                MediaUtils.destroy();
                fragment = new ListenTestPart2StartFragment();
                break;
            case "part3_start":
                MediaUtils.destroy();
                fragment = new ListenTestPart3StartFragment();
                break;
            default:
                fragment = new EmptyFragment();
                break;
        }
        // commit runs the replace later on the main thread and throws IllegalStateException if
        // called after the activity has saved its state.
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    /**
     * Creates a new presenter on each call and gives it this activity as its ListeningEndMvpView,
     * whose onSendNedNext handles the result.
     */
    public void timeUp() {
        //发送测试内容
        SendListeningPersenter sendListeningPersenter = new SendListeningPersenter(this);
        sendListeningPersenter.sendListeningEnd();
    }

    @Override
    public void onSendNedNext(EmptyMessage message) {
        // A stored test_id of "1" gives test_id 1 with is_history "simple", and "5" gives
        // "current". The stored value must parse as an int, or parseInt throws. Finishing
        // afterwards keeps back from returning to the test.
        Intent intent = new Intent(this, TestReportActivity2.class);
        intent.putExtra("index",3);
        String test_id = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int id = Integer.parseInt(test_id);
        intent.putExtra("test_id", id);
        if (id == 1) {
            intent.putExtra("is_history", "simple");
        }else{
            intent.putExtra("is_history","current");
        }

        startActivity(intent);
        finish();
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels the countdown whatever way the activity ends; after the dialog's confirm, this
        // is a second cancel on the same timer.
        if (countDownTimer != null) {
            Log.e("listentimestop", "onDestroy: " );
            CountDownUtil.cancle(countDownTimer);
        }
    }
}
