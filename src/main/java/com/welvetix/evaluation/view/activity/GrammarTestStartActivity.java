/*
 * Shows the intro screen before the grammar test. The close button goes back; the start button
 * opens GrammarTestActivity and finishes this screen, so returning from the test does not land
 * here. The activity registers itself with MyApplication and reports onResume and onPause to
 * MobclickAgent. It extends AppCompatActivity directly rather than BaseAppCompatActivity.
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

public class GrammarTestStartActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_start_listen_test)
    TextView tvStartListenTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_test_start);
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_start_listen_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Close defers to the standard back handling, which finishes this activity.
                onBackPressed();
                break;
            case R.id.tv_start_listen_test:
                Intent intent = new Intent(this, GrammarTestActivity.class);
                startActivity(intent);
                // Finishing here takes the intro screen off the back stack once the test starts.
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
