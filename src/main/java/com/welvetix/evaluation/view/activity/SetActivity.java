/*
 * A settings menu whose rows open other screens. Logout removes "test_id" and "token" through
 * SPUtils and then goes to MainActivity. userName makes a round trip: the result of
 * CountSafeActivity (request code 1) sets it, and both iv_back and the system back action return
 * it to the caller with RESULT_OK.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

public class SetActivity extends AppCompatActivity {
    /**
     * Stays null until CountSafeActivity returns RESULT_OK. If that never happens, the caller gets
     * a null "userName" extra.
     */
    private String userName;

    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_count)
    RelativeLayout rl_count;
    @BindView(R.id.rl_about_us)
    RelativeLayout rl_about_us;
    @BindView(R.id.rl_help)
    RelativeLayout rl_help;
    @BindView(R.id.rl_clear)
    RelativeLayout rl_clear;
    @BindView(R.id.bt_login_out)
    Button bt_login_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        tv_title.setText("设置");
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_mine, R.id.rl_count, R.id.rl_about_us, R.id.rl_help, R.id.rl_clear, R.id
            .bt_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Builds the same result as onBackPressed, so the caller sees the same data either
                // way.
                Intent intent = new Intent();
                intent.putExtra("userName", userName);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rl_count:
                Intent intentCount = new Intent(this, CountSafeActivity.class);
                // Request code 1 must match the case in onActivityResult, or the returned userName
                // is dropped.
                startActivityForResult(intentCount,1);
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.rl_clear:
                startActivity(new Intent(this, ClearCacheActivity.class));
                break;
            case R.id.bt_login_out:
                // Both stored keys are removed before MainActivity starts, and this screen
                // finishes so back cannot return to it.
                SPUtils.remove(MyApplication.getContext(), "test_id");
                SPUtils.remove(MyApplication.getContext(), "token");
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            // MainActivity opens without finishing this screen, so it stays in the back stack.
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other result code, such as a cancel, leaves the earlier userName in place.
                if (resultCode == RESULT_OK) {
                    userName = data.getStringExtra("userName");
                }
                break;
        }
    }
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // setResult comes before finish so that the result is attached before the activity closes.
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }
}
