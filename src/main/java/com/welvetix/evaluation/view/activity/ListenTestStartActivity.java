/*
 * Intro screen for the listening test: the start button opens ListenTestActivity and finishes this
 * screen, and the close icon acts like back. It registers itself with MyApplication and reports
 * resume and pause to the analytics library.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Information: 听力测试开始
 */
public class ListenTestStartActivity extends AppCompatActivity {

    @BindView(R.id.tv_start_listen_test)
    TextView tvStartListenTest;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_test_start);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_start_listen_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Because this screen finishes here, leaving ListenTestActivity does not land on the
            // intro again.
            case R.id.tv_start_listen_test:
                Intent starListenTestIntent = new Intent(this, ListenTestActivity.class);
                startActivity(starListenTestIntent);
                finish();
                break;
            case R.id.iv_close:
                // Uses the default back handling, which finishes this activity.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Session tracking needs this call to be matched by the onPause call below.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
