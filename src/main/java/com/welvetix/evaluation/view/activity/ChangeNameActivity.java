/*
 * Screen for changing the user name. The save button checks the entry with StringUtils.isName and,
 * if it passes, hands it to a UserPresenter, which answers through onsetDataNext or onErro. A
 * successful save sets flag, swaps the rule text for the success text and, 500 ms later, returns
 * the entered name under "userName" with RESULT_OK. Back navigation returns that same result only
 * while flag is set; otherwise the screen finishes without result data. onResume clears flag, and
 * the resume and pause callbacks report to the analytics agent.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.ChangeNameMvpView;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ChangeNameActivity extends AppCompatActivity implements ChangeNameMvpView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.bt_save)
    Button bt_save;
    @BindView(R.id.tv_guize)
    TextView tv_guize;
    @BindView(R.id.tv_success)
    TextView tv_success;
    @BindView(R.id.tv_has)
    TextView tv_has;

    /**
     * Stays true only from a successful save until the next onResume, and decides whether leaving
     * the screen returns the name.
     */
    private boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        tv_title.setText("修改用户名");
        tv_guize.setVisibility(View.VISIBLE);
        tv_success.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.iv_mine,R.id.bt_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (flag){
                    Intent intent=new Intent();
                    // The name is read from the field at exit time, so the caller receives
                    // whatever the field holds then.
                    intent.putExtra("userName",et_name.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.bt_save:
                saveUserName();
                break;
        }
    }

    private void saveUserName() {
        String name = et_name.getText().toString();
        // Invalid names show the rule message and never reach the presenter.
        if (!StringUtils.isName(name)) {
            Toast.makeText(this, "用户名由6-14个字符（支持数字、英文字母、简体中文和下划线）", Toast.LENGTH_SHORT).show();
        }else{
            UserPresenter userPresenter=new UserPresenter();
            // A new presenter is created for each save, with this activity passed as the callback
            // view.
            userPresenter.saveUserName(et_name.getText().toString(),this);
        }

    }

    @Override
    public void onsetDataNext() {
        flag=true;
        Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        tv_guize.setVisibility(View.GONE);
        tv_success.setVisibility(View.VISIBLE);
        // The 500 ms delay keeps the success text on screen briefly before the result is set and
        // the activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent();
                intent.putExtra("userName",et_name.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        },500);

    }

    @Override
    public void onErro() {
        Toast.makeText(this, "保存失败", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Resetting here means that after leaving and returning to the screen, back no longer
        // returns a name until another save succeeds.
        flag=false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        if (flag){
            Intent intent=new Intent();
            intent.putExtra("userName",et_name.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }else{
            finish();
        }
        super.onBackPressed();
    }

}
