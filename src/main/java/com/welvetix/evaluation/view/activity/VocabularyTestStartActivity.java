/*
 * Shows the vocabulary test's intro layout and waits for one of two taps: the close icon leaves
 * the screen as Back would, and the start button opens the test activity and finishes this one.
 * Each resume and pause is reported to the Umeng analytics agent so the page's visible time is
 * counted.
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
 * Intro screen for the vocabulary test. Some callers send a "count" extra; the test needs
 * nothing from it, so it is not read.
 */
public class VocabularyTestStartActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_start_vocabulary_test)
    TextView tvStartVocabularyTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_test_start);
        // Binding must follow setContentView, because ButterKnife looks up the annotated views in
        // the layout that was just inflated.
        ButterKnife.bind(this);
        // Hands this activity to the application object's addActivity.
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_start_vocabulary_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_start_vocabulary_test:
                // Finishing after the launch keeps this intro off the back stack, so leaving the
                // test does not return here.
                startActivity(new Intent(this, VocabularyTestActivity.class));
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
