/*
 * Runs the timed vocabulary test on a single screen and swaps a fragment per stage into
 * `container`. `onCreate` binds views, shows the "part1" fragment, registers the activity with the
 * application and starts an 11-minute countdown that is stored in `countDownTimer`. Fragments move
 * between stages through `replaceUpdateInfo`, and `timeUp` ends the test through a presenter whose
 * result arrives in `onEndNext`, which opens the report screen. The back arrow and the system back
 * key both only open the exit dialog, whose confirm stops audio and the timer before going to
 * TestAgainActivity.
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
import com.welvetix.evaluation.contract.VocabularyEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter3;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.EmptyFragment;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart2Fragment;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart2StartFragment;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart3Fragment;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart3StartFragment;
import com.umeng.analytics.MobclickAgent;

public class VocabularyTestActivity extends BaseAppCompatActivity implements VocabularyEndMvpView {


    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.progressbar_degree)
    ProgressBar progressbarDegree;

    private CountDownTimer countDownTimer;
    /**
     * Passed to `CountDownUtil.startCount` as the countdown length.
     */
    private int minutes = 11;
    private TestExitDialog testExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_test);
        // Must follow `setContentView`, because binding looks the annotated views up in the
        // content just set.
        ButterKnife.bind(this);
        // 首先显示第一个题目
        replaceUpdateInfo("part1");
        // 添加activity堆集合
        MyApplication.getInstance().addActivity(this);
        // Kept in a field so the exit dialog and `onDestroy` can cancel it.
        countDownTimer = CountDownUtil.startCount(this,minutes, tvTime, ivTime, 3);

        testExitDialog = new TestExitDialog(this) {
            @Override
            public void confirm() {
                // Stops any playing audio and cancels the countdown before leaving. This keeps
                // sound and the timer from carrying on behind the next screen.
                MediaUtils.destroy();
                dismiss();
                CountDownUtil.cancle(VocabularyTestActivity.this.countDownTimer);
                Intent intent = new Intent(getContext(), TestAgainActivity.class);
                // With CLEAR_TOP, if TestAgainActivity is already in the task, the activities
                // above it, including this one, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                VocabularyTestActivity.this.startActivity(intent);
            }
        };
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        testExitDialog.show();
    }

    @Override
    public void onBackPressed() {
        testExitDialog.show();
    }

    // 按测试阶段切换显示的页面
    public void replaceUpdateInfo(String entity) {
        Fragment fragment;
        switch (entity) {
            case "part1":
                fragment = new VocabularyTestPart1Fragment();
                break;
            case "part2":
                fragment = new VocabularyTestPart2Fragment();
                break;
            case "part3":
                fragment = new VocabularyTestPart3Fragment();
                break;
            case "part1_start":
                fragment = new VocabularyTestPart2StartFragment();
                break;
            case "part2_start":
                fragment = new VocabularyTestPart2StartFragment();
                break;
            case "part3_start":
                fragment = new VocabularyTestPart3StartFragment();
                break;
            default:
                fragment = new EmptyFragment();
        }
        // Stops audio from the outgoing stage before the new fragment appears.
        MediaUtils.destroy();
        Bundle bundle = new Bundle();
        bundle.putString("part", entity);
        fragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // `replace` removes whatever fragment the container held. No back-stack entry is added, so
        // earlier stages cannot be returned to. `commit()` applies the change asynchronously.
        fm.beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    // 时间到，结束单词量测试
    public void timeUp() {
        // A new presenter is created per call. Its completion reaches this activity through
        // `onEndNext`, since the activity is passed in as the view.
        SendVocabularyPresenter3 sendVocabularyPresenter3 = new SendVocabularyPresenter3(this);
        sendVocabularyPresenter3.VocabularyEnd();
    }

    @Override
    public void onSendNext(EmptyMessage message) {

    }

    @Override
    public void onEndNext(EmptyMessage message) {
        Intent intent = new Intent(this, TestReportActivity2.class);
        intent.putExtra("index", 2);
        String test_id = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int id = Integer.parseInt(test_id);
        intent.putExtra("test_id", id);
        if (id == 1){
            intent.putExtra("is_history","simple");
        }else {
            intent.putExtra("is_history","current");
        }

        startActivity(intent);
        // Finishes the test so the back key from the report does not return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with `onPause` so the analytics agent can track this screen's session.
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
        if (countDownTimer != null) {
            // Stops the countdown so it does not keep ticking, or call back into this activity,
            // after it is destroyed.
            CountDownUtil.cancle(countDownTimer);
        }
    }
}
