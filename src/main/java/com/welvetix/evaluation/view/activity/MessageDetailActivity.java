/*
 * Activity that registers with MyApplication for exit and fills its subject and content views from
 * the starting intent's extras; a missing extra gives null, which leaves that view empty. Back
 * returns to the previous screen and the top-right icon opens MainActivity, while onResume and
 * onPause report the screen to MobclickAgent.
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
 * Shows one message from the message centre, given as the "title" and "content" extras.
 */
public class MessageDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.tv_subject)
    TextView tv_subject;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);

        tv_title.setText("消息详情");
        // The text comes only from the caller's intent; nothing is fetched from the server here.
        tv_subject.setText(getIntent().getStringExtra("title"));
        tv_content.setText(getIntent().getStringExtra("content"));
    }

    @OnClick({R.id.iv_back, R.id.iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_mine:
                // Started with no intent flags, unlike the error path in HelpActivity, which
                // clears the activities above MainActivity.
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs this call paired with the one in onPause to time the page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
