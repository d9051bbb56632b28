package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;

/**
 * 记录应用启动时的UI
 */
public class LuncherActivity extends AppCompatActivity {
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luncher);
        MyApplication.getInstance().addActivity(this);
        // The tick interval equals the total time, so onTick does no useful work. MainActivity
        // opens after 3000 ms, and this activity finishes so that back does not return to it.
        countDownTimer = new CountDownTimer(3000,3000) {
            @Override
            public void onTick(long l) {}
            @Override
            public void onFinish() {
                Intent intent = new Intent(LuncherActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
