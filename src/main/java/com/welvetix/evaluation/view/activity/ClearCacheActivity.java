/*
 * Screen that plays an animated GIF and then, after a fixed 5000 ms Timer delay, switches to a
 * completion image and swaps the status texts. The Timer fires on its own background thread, so
 * the view changes are posted back with runOnUiThread. onDestroy cancels the Timer, and the resume
 * and pause callbacks report to the analytics agent.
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

import com.bumptech.glide.Glide;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class ClearCacheActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_m)
    TextView tv_m;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        tv_title.setText("清除缓存");
        Glide.with(this).load(R.drawable.clear_memery_anctioin).asGif().into(iv);
        // In the starting state only the status text shows; the other two texts are INVISIBLE, so
        // they still keep their layout space.
        tv_state.setVisibility(View.VISIBLE);
        tv_m.setVisibility(View.INVISIBLE);
        tv_complete.setVisibility(View.INVISIBLE);

        timer=new Timer();
        TimerTask task=new TimerTask() {
            @Override
            public void run() {
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Glide gets the application here, so this load is tied to the
                       // application's lifecycle rather than the activity's.
                       Glide.with(getApplication()).load(R.drawable.clear_complte).into(iv);
                       tv_state.setVisibility(View.INVISIBLE);
                       tv_m.setVisibility(View.VISIBLE);
                       tv_complete.setVisibility(View.VISIBLE);
                   }
               });
            }
        };
        // A one-shot task that runs once, 5000 ms after onCreate.
        timer.schedule(task,5000);
    }

    @OnClick({R.id.iv_back, R.id.iv_mine, 2131624090})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow behaves like the system back key.
                onBackPressed();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling drops the task if it has not fired yet, for example when the user leaves
        // within the first 5 seconds.
        timer.cancel();
    }
}
