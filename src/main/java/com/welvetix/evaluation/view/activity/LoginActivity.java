/*
 * Phone-and-password login screen. Input is checked locally and then sent through LoginPresenter,
 * and the LoginMvpView callbacks onGetDataNext, onGetDataError and onGetIdentifyCodeNext update
 * the screen. The captcha row starts hidden and appears when a code 104 reply asks for or rejects
 * a captcha. Each captcha fetch stores a new hash key, which the next login sends. A successful
 * login saves the token and returns to MainActivity, and closing or pressing back also goes to
 * MainActivity.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.LoginMvpView;
import com.welvetix.evaluation.model.net.bean.User;
import com.welvetix.evaluation.presenter.LoginPresenter;
import com.welvetix.evaluation.utils.GlideUtils;
import com.welvetix.evaluation.utils.KeyboardLayout;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.utils.StringUtils;
import com.welvetix.evaluation.view.customview.SoftKeyInputHidWidget;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Information: 登录界面
 */
public class LoginActivity extends AppCompatActivity implements LoginMvpView {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.iv_line_phone_number)
    ImageView ivLinePhoneNumber;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.iv_line_verify)
    ImageView ivLineVerify;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_line_password)
    ImageView ivLinePassword;
    @BindView(R.id.tv_forgot_password)
    TextView tvForgotPassword;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.errorMsg)
    TextView txtErrorMsg;

    /**
     * Hash key of the captcha image now shown; it is null until the first captcha arrives, so
     * earlier logins send null.
     */
    private String captcha_hashkey;
    private String captcha_response;
    private LoginPresenter loginPresenter;
    private ErrorDialog dialog;
    @BindView(R.id.sl)
    ScrollView sl;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.main_ll)
    KeyboardLayout main_ll;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The captcha input, its image and its underline stay hidden until a 104 reply asks for a
        // captcha.
        ivLineVerify.setVisibility(View.GONE);
        ivVerify.setVisibility(View.GONE);
        etVerify.setVisibility(View.GONE);
        // Must run after ButterKnife.bind, because it uses the bound main_ll.
        addLayoutListener();
        loginPresenter = new LoginPresenter(this);
        MyApplication.getInstance().addActivity(this);
    }

    /*
     *   重写数据
     * */
    private void clearMsg() {
        // onViewClicked calls this first, so a click on any handled view clears the last message.
        txtErrorMsg.setText("");
    }

    private void showMsg(String message) {
        txtErrorMsg.setText(message);
    }
    /*
     * 监听事件
     * */

    @OnClick({R.id.iv_close, R.id.iv_verify, R.id.iv_login, R.id.tv_register, R.id.tv_forgot_password, R.id.rl_login, R.id.main_ll})
    public void onViewClicked(View view) {
        clearMsg();
        switch (view.getId()) {
            case R.id.rl_login:
                //关闭输入框
                if (main_ll.isKeyboardActive()) {
                    // The toggle is used only when KeyboardLayout reports the keyboard open, so it
                    // hides the keyboard rather than showing it.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            // A tap on the root layout does nothing beyond clearing the message.
            case R.id.main_ll:
                break;
            case R.id.iv_verify:
                getIdentifyCode();
                break;
            case R.id.iv_login:
                // Checks run in order and stop at the first failure: phone format, then empty
                // password, then password format. Each failure shows its own message and makes no
                // network call. The captcha text is read even while its field is hidden, so it may
                // be empty.
                String phone = etPhoneNumber.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (!StringUtils.isMobileNo(phone)) {
                    showMsg("请输入11位手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showMsg("请输入密码");
                    return;
                }
                if (!StringUtils.isPassword(password)) {
                    showMsg("密码格式不正确");
                    return;
                }
                String captcha_response = etVerify.getText().toString().trim();
                login(phone, password, captcha_response, captcha_hashkey);
                break;
            case R.id.tv_register:
                newRegisterListener();
                break;
            case R.id.tv_forgot_password:
                forgetPasswordListener();
                break;
            case R.id.iv_close:
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void getIdentifyCode() {
        loginPresenter.getIdentifyMessge();
    }

    private void login(String username, String password, String captcha_response, String captcha_hashkey) {
        //登录并返回登录结果;
        loginPresenter.login(username, password, captcha_response, captcha_hashkey, false);
    }

    @Override
    public void onGetDataCompleted() {
    }

    @Override
    public void onGetDataError(Throwable e) {
        //错误操作
        try {
            // Any error callback shows an ErrorDialog whose confirm opens MainActivity with
            // CLEAR_TOP; exceptions thrown while building or showing the dialog are caught and
            // ignored.
            dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
                @Override
                public void confirm() {
                    Intent intent = new Intent(context, MainActivity.class);
                    //设置进程连贯性
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            };
            dialog.show();
        }catch (Exception e2){

        }

    }

    /**
     * Only codes 200 and 104 are handled; any other code leaves the screen unchanged.
     */
    @Override
    public void onGetDataNext(User user) {
        //登录结果的返回
        //1,用户名不存在
        //2, 输入密码错误,需要输入验证码,但是验证码正确
        //3, 输入密码错误,需要输入验证码,但是验证码错误
        if (user.code == 200) {
            // Only a redirect to "/" completes the login: the token is stored under "token" and
            // MainActivity is brought to the top. Any other redirect leaves the screen as it is.
            if (user.data.redirect_url.equals("/")) {
                SPUtils.put(this, "token", user.data.token);
                Intent intent = new Intent(this, MainActivity.class);
                //设置进程连贯性
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        } else if (user.code == 104) {
            //四种情况
            //用户名密码不匹配,继续获取下一个验证码
            if (user.data.password != null && user.data.password.size() != 0) {
                showMsg("手机号或密码错误，请重新输入");
                getIdentifyCode();

            } else {
                // This message can be overwritten by a captcha message below, since showMsg writes
                // to the same text view.
                if (user.message.equals("用户不存在!")) {
                    showMsg("用户不存在，请重新输入！");
                }
                // Both captcha cases reveal the captcha row and fetch a new image. If the first
                // need_captcha entry is the prompt text, that text is shown; otherwise a non-empty
                // captcha list shows a wrong-captcha message.
                if (user.data.need_captcha != null && user.data.need_captcha.size() != 0
                        && user.data.need_captcha.get(0).equals("请输入验证码!")) {
                    //      需要重新获取验证码;
                    ivLineVerify.setVisibility(View.VISIBLE);
                    ivVerify.setVisibility(View.VISIBLE);
                    etVerify.setVisibility(View.VISIBLE);
                    getIdentifyCode();
                    showMsg(user.data.need_captcha.get(0));

                } else if (user.data.captcha != null && user.data.captcha.size() != 0) {
                    ivLineVerify.setVisibility(View.VISIBLE);
                    ivVerify.setVisibility(View.VISIBLE);
                    etVerify.setVisibility(View.VISIBLE);
                    getIdentifyCode();
                    showMsg("验证码错误，请重新输入");

                }
            }

        }
    }


    /**
     * The key and the image are replaced together, so the next login sends the key fetched with
     * the picture on screen.
     */
    @Override
    public void onGetIdentifyCodeNext(String identifyCode_url, String captcha_hashkey) {
        //用来更新验证码
        this.captcha_hashkey = captcha_hashkey;
        GlideUtils.loadVerifyCodeImg(this, identifyCode_url, ivVerify);
    }

    /*
     * 忘记密码 找回密码
     * */

    private void forgetPasswordListener() {
        //忘记密码
        Intent intent = new Intent(this, SafetyActivity.class);
        // The trimmed phone text, which may be empty, goes to SafetyActivity under the key phone.
        String phone = etPhoneNumber.getText().toString().trim();
        intent.putExtra("phone", phone);
        startActivity(intent);
    }

    /*
     * 注册
     * */
    private void newRegisterListener() {
        //注册
        Intent intent = new Intent(this, RegisterMainActivity.class);
        startActivity(intent);
    }

    /*
     * 键盘变换
     * */
    public void addLayoutListener() {
        // Only the keyboard opening triggers a scroll; closing it does nothing.
        main_ll.setKeyboardListener((isActive, keyboardHeight) -> {
            if (isActive) {
                scrollToBottom();
            }
        });
    }

    private void scrollToBottom() {
        // The 100 ms delay lets the layout resize for the keyboard before scrolling. The target is
        // the ScrollView's bottom edge plus the status bar height.
        sl.postDelayed(() -> {
            sl.smoothScrollTo(0, sl.getBottom() + SoftKeyInputHidWidget.getStatusBarHeight(LoginActivity.this));
        }, 100);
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
        // Dismissing the dialog here keeps it from outliving the activity window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back routes to MainActivity and finishes this screen instead of returning to whatever
        // opened the login screen.
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

}
