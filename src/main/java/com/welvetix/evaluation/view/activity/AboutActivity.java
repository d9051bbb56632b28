/*
 * About screen with two expandable sections. Tapping either header row toggles its text between
 * visible and gone and swaps its arrow icon, and a boolean per section remembers the state. The
 * back arrow finishes the screen and the profile icon opens MainActivity. ButterKnife.bind must
 * run before the title is set, because the bound fields stay null until then, and the activity
 * registers itself with the application.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.iv1_xiala)
    ImageView iv1_xiala;
    @BindView(R.id.iv2_xiala)
    ImageView iv2_xiala;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.ll1)
    RelativeLayout ll1;
    @BindView(R.id.ll2)
    RelativeLayout ll2;
    /**
     * Both flags start false, so the first click on either header always expands its section; each
     * flag must stay in step with its text's visibility.
     */
    private boolean open1 = false;
    private boolean open2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        tv_title.setText("关于我们");
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * Clicks whose id has no matching case in the switch end without any action.
     */
    @OnClick({R.id.iv_back, R.id.iv_mine, R.id.ll1, R.id.ll2, 2131624076, 2131624079})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll1:
                if (!open1) {
                    tv1.setVisibility(View.VISIBLE);
                    iv1_xiala.setBackgroundResource(R.drawable.arrow_up);
                    open1 = true;
                } else {
                    tv1.setVisibility(View.GONE);
                    iv1_xiala.setBackgroundResource(R.drawable.arrow_down);
                    open1 = false;
                }
                break;
            // The second section shows or hides the extra view v3 together with its text.
            case R.id.ll2:
                if (!open2) {
                    tv2.setVisibility(View.VISIBLE);
                    iv2_xiala.setBackgroundResource(R.drawable.arrow_up);
                    v3.setVisibility(View.VISIBLE);
                    open2 = true;
                } else {
                    tv2.setVisibility(View.GONE);
                    iv2_xiala.setBackgroundResource(R.drawable.arrow_down);
                    v3.setVisibility(View.GONE);
                    open2 = false;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }
}
