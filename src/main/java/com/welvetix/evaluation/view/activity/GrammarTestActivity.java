/*
 * Runs the timed grammar test by swapping section fragments into the container, and sends the user
 * on when they quit or the test ends. onCreate shows part 1 first and starts a CountDownUtil
 * countdown of `minutes`. The public replaceUpdateInfo switches among the sections "part1",
 * "part2" and "part2_start", and sets the hint button to match each one. timeUp asks
 * GrammarEndPersenter to end the test; that presenter answers through onEndNext, which opens
 * TestReportActivity2. The back arrow and the back key both open one shared exit dialog.
 * Confirming it stops audio and the timer and opens TestAgainActivity.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.base.BaseAppCompatActivity;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.presenter.GrammarEndPersenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.utils.UIUtils;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.EmptyFragment;
import com.welvetix.evaluation.view.fragment.grammar.GrammarTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.grammar.GrammarTestPart2Fragment;
import com.welvetix.evaluation.view.fragment.grammar.GrammarTestPart2StartFragment;
import com.umeng.analytics.MobclickAgent;

public class GrammarTestActivity extends BaseAppCompatActivity implements GrammarEndMvpView {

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
    @BindView(R.id.bt_hint)
    ImageView btHint;
    private CountDownTimer countDownTimer;
    /**
     * The countdown length in minutes. It is read only once, by CountDownUtil.startCount in
     * onCreate, so changing it afterwards does not touch a timer that is already running.
     */
    private int minutes = 11;
    private PopupWindow mPopWindow;
    private TestExitDialog testExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_test);
        ButterKnife.bind(this);
        // This call must come after ButterKnife.bind, because the "part1" branch writes to btHint
        // and would fail on a null field.
        replaceUpdateInfo("part1");

        MyApplication.getInstance().addActivity(this);

        // The timer is kept in a field so that both the exit dialog's confirm and onDestroy can
        // cancel it.
        countDownTimer = CountDownUtil.startCount(this, minutes, tvTime, ivTime, 2);
        // One dialog instance is built here and reused by both onBackPressed and the back-arrow
        // click.
        testExitDialog = new TestExitDialog(GrammarTestActivity.this) {
            @Override
            public void confirm() {
                // Audio and the countdown are stopped before TestAgainActivity starts, so neither
                // keeps running once this screen finishes.
                MediaUtils.destroy();
                dismiss();
                CountDownUtil.cancle(GrammarTestActivity.this.countDownTimer);
                Intent intent = new Intent(getContext(), TestAgainActivity.class);
                GrammarTestActivity.this.startActivity(intent);
                GrammarTestActivity.this.finish();
            }
        };
    }

    /**
     * The back key never closes the test directly; the only way out is through the exit dialog's
     * confirm.
     */
    @Override
    public void onBackPressed() {
        testExitDialog.show();
    }

    /**
     * Each call builds a new fragment and puts it in place of whatever the container holds. The
     * hint button is visible and enabled only for "part2", which also pops up the hint at once.
     * "part2_start" stops media before its fragment appears. Any other type shows EmptyFragment
     * and leaves the hint button as it was.
     */
    public void replaceUpdateInfo(String type) {
        Fragment fragment;
        switch (type) {
            case "part1":
                btHint.setVisibility(View.GONE);
                fragment = new GrammarTestPart1Fragment();
                break;
            case "part2":
                btHint.setVisibility(View.VISIBLE);
                btHint.setEnabled(true);
                fragment = new GrammarTestPart2Fragment();
                showPopupWindow(btHint);
                break;
            case "part2_start":
                btHint.setVisibility(View.INVISIBLE);
                btHint.setEnabled(false);
                MediaUtils.destroy();
                fragment = new GrammarTestPart2StartFragment();
                break;
            default:
                fragment = new EmptyFragment();
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * A new presenter is made on each call, with this activity as its view; the result comes back
     * in onEndNext.
     */
    public void timeUp(){
        GrammarEndPersenter grammarEndPersenter = new GrammarEndPersenter(this);
        grammarEndPersenter.grammarEnd();
    }

    /**
     * Each call inflates a new popup 290dp wide and keeps it in mPopWindow, dropping the earlier
     * reference. The background drawable together with setOutsideTouchable lets a tap outside
     * close it. The popup drops below the anchor, shifted 239dp to the left of the anchor's left
     * edge.
     */
    private void showPopupWindow(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_grammar_hint, null);
        mPopWindow = new PopupWindow(view, UIUtils.dip2Px(290), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(view);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = getResources();
        dm = resources.getDisplayMetrics();
        int[] pos = new int[2];
        anchor.getLocationOnScreen(pos);
        mPopWindow.showAsDropDown(anchor,-UIUtils.dip2Px(239), 0);
    }

    @OnClick({R.id.iv_back,  R.id.bt_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                testExitDialog.show();
                break;
            case R.id.bt_hint:
                showPopupWindow(btHint);
                break;

        }
    }

    /**
     * Opens the report with index 1 and the stored test id parsed as an int. If the stored value
     * is empty or not a number, Integer.parseInt throws NumberFormatException. An id of 1 sends
     * is_history "simple"; any other id sends "current".
     */
    @Override
    public void onEndNext(EmptyMessage message) {
        Intent intent = new Intent(this, TestReportActivity2.class);
        intent.putExtra("index", 1);
        String testId = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int id = Integer.parseInt(testId);
        intent.putExtra("test_id",id);
        if (id==1) {
            intent.putExtra("is_history", "simple");
        } else {
            intent.putExtra("is_history", "current");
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

    /**
     * Cancels the countdown and closes the popup so neither outlives the activity; mPopWindow
     * stays null until the hint has been shown once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            CountDownUtil.cancle(countDownTimer);
        }
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }
}
