/*
 * Changes the password when the user knows the current one. updatePwd checks the three fields in a
 * fixed order and shows a toast for the first rule that fails. Only when every rule passes does it
 * send the old and new passwords through SendNewPasswordPresenter. The reply arrives in
 * onPutPasswordNext: code 200 finishes the screen, and any other code shows a toast saying the
 * original password is wrong. tv_forget switches to the SMS flow in SafetyActivity and finishes
 * this screen.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.PutPasswordMvpView;
import com.welvetix.evaluation.model.net.bean.PutNewPasswordMessge;
import com.welvetix.evaluation.presenter.SendNewPasswordPresenter;
import com.welvetix.evaluation.utils.StringUtils;
import com.welvetix.evaluation.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class SetPasswordActivity extends AppCompatActivity implements PutPasswordMvpView{
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_psw1)
    EditText et_psw1;
    @BindView(R.id.et_psw2)
    EditText et_psw2;
    @BindView(R.id.et_psw3)
    EditText et_psw3;
    @BindView(R.id.bt_sure)
    Button bt_bt_sure;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_forget)
    TextView tv_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        tv_title.setText("设置密码");
        MyApplication.getInstance().addActivity(this);
        // All three watcher methods are empty, so typing in the first field has no effect.
        et_psw1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.root, R.id.iv_back, R.id.bt_sure, R.id.tv_forget,R.id.iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard using the window token of the tapped root view.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.iv_back:
                // Back goes through onBackPressed, so the button behaves like the system back
                // action.
                onBackPressed();
                break;

            case R.id.bt_sure:
                updatePwd();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, SafetyActivity.class));
                finish();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    private void updatePwd(){
        // Unlike SafetyActivity, the passwords are not trimmed, so leading and trailing spaces are
        // part of each value.
        String initPwd = et_psw1.getText().toString();
        String newPwd1 = et_psw2.getText().toString();
        String newPwd2 = et_psw3.getText().toString();
        // Each input gets one message, in the order of these checks. For example, if both new
        // fields pass isPassword but differ by one character, the mismatch toast appears only
        // after both format checks pass.
        if(TextUtils.isEmpty(initPwd)){
            Toast.makeText(this, "请输入初始密码", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(newPwd1)){
            Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if(!StringUtils.isPassword(newPwd1)){
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(newPwd2)){
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
        } else if(!StringUtils.isPassword(newPwd2)){
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
        } else if(!newPwd1.equals(newPwd2)){
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        } else if(initPwd.equals(newPwd1)){
            ToastUtils.showToast(this, "新密码不能和初始密码一样");
        } else if(newPwd1.equals(newPwd2)&&initPwd.length()>0&&newPwd1.length()>0){
            SendNewPasswordPresenter sendNewPasswordPresenter = new SendNewPasswordPresenter(this);
            sendNewPasswordPresenter.SendNewPasswordByOldPwd(initPwd,newPwd1);
        }
    }

    @Override
    public void onPutPasswordNext(PutNewPasswordMessge messge) {
        // Any reply code other than 200 is reported as a wrong original password, and the screen
        // stays open.
        if(messge.code == 200){
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "初始密码有误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * clearMsg and showMsg write to tvMessage. Validation here uses toasts instead.
     */
    private void clearMsg() {
        tvMessage.setText("");
    }

    private void showMsg(String message) {
        tvMessage.setText(message);
    }

    /**
     * Umeng analytics calls, paired with onPause below.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
