/*
 * Home screen that shows the user's last test result as a radar chart and sends taps to login,
 * testing, reports, the profile screen or a competition page. On every resume it asks
 * HomePresenter for home data and a MessagePresenter for messages. Their callbacks, onGetHomeData
 * and onGetMessageData, fill in the chart, testId and the unread badge. initPage chooses the
 * button labels from the stored token and testId, so it runs only after testId has been set from a
 * response. Back presses go through a two-press exit, guarded by a static flag that a delayed
 * Handler message clears.
 */
package com.welvetix.evaluation.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.HomeMvpView;
import com.welvetix.evaluation.contract.MyMessageMvpView;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.HomeMessage;
import com.welvetix.evaluation.model.net.bean.MyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.HomePresenter;
import com.welvetix.evaluation.presenter.MessagePresenter;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.customview.RadarView;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements  HomeMvpView, TestAgainMvpView, MyMessageMvpView {
    @BindView(R.id.tv_lastTestDate)
    TextView tvLastTestDate;
    @BindView(R.id.tv_lastResult)
    TextView tvLastResult;
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.title)
    ImageView title;
    /**
     * Starts at 1, which initPage and the report button treat as "no test of the user's own yet",
     * so the report opens as a sample; onGetHomeData replaces it with the server's test_id.
     */
    public Integer testId = 1;

    @BindView(R.id.tv_test_again)
    TextView tvTestAgain;
    @BindView(R.id.tv_report_history)
    TextView tvReportHistory;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.msg)
    TextView msg;
    HomePresenter homePresenter;
    UserPresenter userProfilePresenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    /**
     * Holds the last message list from onGetMessageData; it is only read there, to count unread
     * entries.
     */
    private List<MyMessage.DataBean> datas;
    /**
     * Asked for as one group, under the single request code REQUEST_EXTERNAL_STORAGE, even though
     * it also covers audio, camera and push-related permissions.
     */
    private static String[] PERMISSIONS_APP = {android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.RECEIVE_WAP_PUSH
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Only the write-storage grant is checked: if that one is granted, nothing is requested, even
     * when other entries of PERMISSIONS_APP are not granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_APP, REQUEST_EXTERNAL_STORAGE);
        }
    }

    private TokenErrorDialog tokenErrorDialog;
    private ErrorDialog dialog;
    private MessagePresenter messagePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so the bound views exist; the unread
        // badge stays hidden until message data arrives.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        msg.setVisibility(View.INVISIBLE);
        verifyStoragePermissions(this);
        MyApplication.getInstance().addActivity(this);
        // Created here but first used in onResume, which always runs after onCreate.
        homePresenter = new HomePresenter(MainActivity.this);
        //TPush相关代码---- START ------
        XGPushConfig.enableDebug(this, true);
        Context context = getApplicationContext();
        // The registration result is only logged; a failure does not change anything on this
        // screen.
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.d("TPush", "注册成功，设备token为：" + data);

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    /**
     * Static, so it is shared by every MainActivity instance; onResume and mHandler both reset it
     * to false.
     */
    private static boolean isExit = false;

    /**
     * Three outcomes. With no token, or with a token and a testId of null or 1, the sample labels
     * are shown centred and the date is hidden. Any other testId, for example 42, switches to the
     * last-report labels and shows the date.
     */
    private void initPage() {
        String token = (String) SPUtils.get(MyApplication.getContext(), "token", "");
        if (token == null || token.equals("")) {
            tvTestAgain.setText("开始测试");
            tvReportHistory.setText("测试报告样本");
            tvLastResult.setText("比考试分数还要准确的英语\n智能测试");
            // setTextAlignment is only available from API 17.
            if (Build.VERSION.SDK_INT >= 17) {
                tvLastResult.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            tvLastTestDate.setVisibility(View.GONE);
            return;
        }
        if (testId == null || testId == 1) {
            tvTestAgain.setText("开始测试");
            tvReportHistory.setText("测试报告样本");
            tvLastResult.setText("比考试分数还要准确的英语\n智能测试");
            if (Build.VERSION.SDK_INT >= 17) {
                tvLastResult.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            tvLastTestDate.setVisibility(View.GONE);
            return;
        }
        tvTestAgain.setText("开始测试");
        tvReportHistory.setText("上次测试报告");
        tvLastResult.setText("上次测试结果");
        tvLastTestDate.setVisibility(View.VISIBLE);
    }

    /**
     * The token is read once per tap. An empty token, which is SPUtils' default, sends the
     * profile, test and banner buttons to LoginActivity and finishes this screen.
     */
    @OnClick({R.id.tv_report_history, R.id.iv_mine, R.id.tv_test_again,R.id.banner})
    public void onViewClicked(View view) {
        String token = (String) SPUtils.get(MyApplication.getContext(), "token", "");
        switch (view.getId()) {
            case R.id.tv_report_history:
                // This button does not look at the token. With the default testId of 1, a
                // logged-out user gets the sample report.
                if (testId == null || testId.equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(MainActivity.this, TestTotalReportActivity.class);
                    intent.putExtra("test_id", testId);
                    if (testId==1){
                        intent.putExtra("is_history","simple");
                    }else {
                        intent.putExtra("is_history","history");
                    }
                    // onActivityResult does nothing with request code 100; the screen is brought
                    // up to date by the reload in onResume instead.
                    startActivityForResult(intent, 100);
                }
                break;

            case R.id.iv_mine:
                if (token == null || token.equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // This screen finishes itself, so MineActivity's back handling starts a new
                    // MainActivity.
                    startActivity(new Intent(MainActivity.this, MineActivity.class));
                    finish();
                }
                break;
            case R.id.tv_test_again:
                if (token == null || token.equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    // The test screen opens without finishing this one, so coming back triggers
                    // onResume and fresh home data.
                    startActivityForResult(new Intent(MainActivity.this, TestAgainActivity.class), 100);
                }
                break;
            case R.id.banner:
                if (token == null || token.equals("")) {
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(MainActivity.this, WritingCompetitionActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onGetHomeData(HomeMessage message) {
        // Any code other than 200 leaves the chart, testId and labels as they were.
        if (message.code == 200) {
            testId = message.data.test_id;
            Log.i("ss","testId:::"+testId);
            tvLastTestDate.setText(message.data.start_time);

            // Keyed by app_label. If a label repeats, the last level seen wins; a skill missing
            // from the response, e.g. one never tested, stays at 0.
            Map<String, Integer> map = new HashMap<>();
            for (String label : new String[]{"speaking", "listening", "evaluation", "vocabulary"}) {
                map.put(label, 0);
            }
            // When the code is 200, levels is read without a null check.
            for (HomeMessage.Levels lv : message.data.levels) {
                map.put(lv.app_label, lv.level);
            }

            // Levels are on a 0 to 15 scale and are turned into percent with integer arithmetic
            // before widening to double, so level 7 gives 7*100/15 = 46, not 46.67. Slots 0 and 3
            // are always 0.0.
            double data[] = {0.0, map.get("speaking") * 100 / 15, map.get("listening") * 100 / 15, 0.0, map.get("evaluation") * 100 / 15, map.get("vocabulary") * 100 / 15, };
            // invalidate forces a redraw with the new values.
            radarView.setDatas(data);
            radarView.invalidate();

            initPage();
        }
    }

    /**
     * These callbacks are empty: load errors and completion are ignored on this screen, and the
     * TestAgainMvpView callbacks below do nothing here.
     */
    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

    }

    @Override
    public void onGetTestAaginData(StartTestItem startTestItem) {

    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void onEnd(EmptyMessage message) {

    }

    @Override
    public void isChoice(JsonObject jsonObject) {

    }

    //防止重复退出的handler
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Arrives two seconds after the first back press (see exit), so the next press counts
            // as a first press again.
            isExit = false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        isExit = false;
        homePresenter.getHomeData();
        // A new presenter is created on each resume, so the badge refreshes whenever the screen
        // comes back, for example after reading messages.
        messagePresenter = new MessagePresenter(MainActivity.this);
        messagePresenter.getMessageData();
        // Paired with the MobclickAgent.onPause call in onPause.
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
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    //如果两次按下退出键在两秒以内，则退出程序，否则不退出
    private void exit() {
        // Example: a press at 0 s shows the toast; a second press at 1.5 s calls
        // MyApplication.exit; a press at 2.5 s instead shows the toast again.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            MyApplication.getInstance().exit();
        }
    }

    @Override
    public void onGetMessageData(MyMessage myMessage) {
        if (myMessage.code == 200) {
            // A null list leaves the badge as it was; an empty one hides it.
            if (myMessage.data != null) {
                datas = myMessage.data;
                int count = 0;
                // Example: five messages, two of them unread, make the badge show "2".
                for (int i = 0; i < datas.size(); i++) {
                    if (!datas.get(i).read) {
                        count++;
                    }
                }
                if (count == 0) {
                    msg.setVisibility(View.INVISIBLE);
                } else {
                    msg.setVisibility(View.VISIBLE);
                    msg.setText(count + "");
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
