/*
 * Shows the writing requirements as a static page opened from the competition screen. It sets the
 * title, hides the share icon, registers itself with MyApplication and closes when the back row is
 * tapped. Umeng analytics is told of each resume and pause.
 */
package com.welvetix.evaluation.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.umeng.analytics.MobclickAgent;

public class WritingRequirementActivity extends AppCompatActivity {

    @BindView(R.id.reportTitle)
    TextView reportTitle;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_requirement);
        ButterKnife.bind(this);
        reportTitle.setText("命题作文-写作要求");
        // Hidden because this screen offers no share action.
        ivMine.setVisibility(View.GONE);
        // Registers through MyApplication.addActivity, as the test and result screens also do.
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        // Finishing returns to the screen that opened this one, since nothing else is started.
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
}
