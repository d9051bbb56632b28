/*
 * Lets the user set a new password by entering it twice and sending it with the token that came in
 * the launching intent. Every click first clears the inline error text. The confirm button
 * compares the two trimmed entries locally and, if they match, passes the password and token to
 * SendNewPasswordPresenter. The server reply comes back through onPutPasswordNext: code 200 shows
 * a success toast and opens LoginActivity, and any other code shows a toast with the password
 * rules. onResume and onPause report the screen to the Umeng analytics agent.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.umeng.analytics.MobclickAgent;

public class PasswordResetActivity  extends AppCompatActivity implements PutPasswordMvpView{

    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.password1)
    EditText password1;
    @BindView(R.id.password2)
    EditText password2;
    @BindView(R.id.errorMsg)
    TextView txtErrorMsg;
    @BindView(R.id.ensureButton)
    ImageButton ensureButton;
    /**
     * Read once in onCreate from the "token" intent extra and sent unchanged with the new
     * password; it is null if the extra is absent.
     */
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        ButterKnife.bind(this);
        token = getIntent().getStringExtra("token");

        MyApplication.getInstance().addActivity(this);
    }

    private void clearMsg(){
        txtErrorMsg.setText("");
    }

    private void showMsg(String message){
        txtErrorMsg.setText(message);
    }


    @OnClick({R.id.root, R.id.backButton, R.id.ensureButton})
    public void onViewClicked(View view) {
        // Runs before the switch, so any earlier error message disappears on every click,
        // including taps on the background.
        clearMsg();

        switch (view.getId()) {
            case R.id.root:
                // A tap on the root layout toggles the soft keyboard rather than only hiding it.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 切换软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.ensureButton:
                repassword();
                break;

        }
    }

    private void repassword() {
        // Both entries are trimmed before comparing, so surrounding spaces are neither compared
        // nor sent. Only equality is checked here, so two empty fields pass and are sent; length
        // and character rules are left to the server's reply code.
        String password = password1.getText().toString().trim();
        String passwordAgain = password2.getText().toString().trim();
        if (!password.equals(passwordAgain)) {
            showMsg("两次密码输入不一致");
        } else {
            // A new presenter is made for each confirm tap.
            SendNewPasswordPresenter presenter = new SendNewPasswordPresenter((this));
            presenter.SendNewPassword(password, token);
        }
    }

    @Override
    public void onPutPasswordNext(PutNewPasswordMessge messge) {
        // Any non-200 code is shown as the password-rule message, whatever the server's actual
        // reason. On success LoginActivity is started, but this screen is not finished.
        if (messge.code == 200){
            Toast.makeText(this, "更改成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            Toast.makeText(this, "密码由8-20位字符组成，需要包含字母、数字、符号至少两种组合，区分大小写。", Toast.LENGTH_SHORT).show();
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
