/*
 * Intro screen for the writing test: the close icon behaves like Back, and the start button opens
 * WritingTestActivity and finishes this screen. The Umeng agent is told of each resume and pause
 * to track the page's visible time.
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
 * Intro screen for the writing test.
 */
public class WritingTestStartActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_start_writing_test)
    TextView tvStartWritingTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_test_start);
        // Must come after setContentView so the bound views exist.
        ButterKnife.bind(this);
        // Registers the screen through the application object's addActivity.
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_start_writing_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_start_writing_test:
                // Calling finish removes the intro, so Back from the writing test goes to whatever
                // screen opened this one.
                startActivity(new Intent(this, WritingTestActivity.class));
                finish();
                break;
        }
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
}
