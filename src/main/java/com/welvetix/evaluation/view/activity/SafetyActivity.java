/*
 * Lets the user prove they own a phone number with an SMS code before resetting a password. The
 * phone field may be prefilled from the "phone" extra. The phone number is checked and sent to
 * SendCodePresenter. Any reply code except 104 swaps the request buttons for a 60-second
 * countdown, and the re-request button comes back when it ends. The next button checks the phone
 * number and code and passes them to JudgeCodePresenter. A non-empty token in its reply opens
 * PasswordResetActivity with that token. The shared timer is started by restart and cancelled in
 * onDestroy.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.JudgeCodeMvpView;
import com.welvetix.evaluation.contract.SendCodeMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.RepasswordCodeMessge;
import com.welvetix.evaluation.presenter.JudgeCodePresenter;
import com.welvetix.evaluation.presenter.SendCodePresenter;
import com.welvetix.evaluation.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements both view contracts so that each presenter can report back to this activity:
 * SendCodePresenter through onSendCodeNext and JudgeCodePresenter through onJudgeCodeNext.
 */
public class SafetyActivity extends AppCompatActivity implements JudgeCodeMvpView,SendCodeMvpView {
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.reGetCodeImage)
    ImageView reGetCodeImage;
    @BindView(R.id.getCodeButton)
    ImageButton getCodeButton;
    @BindView(R.id.reGetCodeButton)
    ImageButton reGetCodeButton;
    @BindView(R.id.reGetCodeText)
    TextView reGetCodeText;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.imageButton10)
    ImageButton imageButton10;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.errorMsg)
    TextView txtErrorMsg;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    // 60-second countdown before the code can be requested again
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Called about every 1000 ms. Integer division truncates the seconds, so 59400 ms shows 59
        // and the label counts down toward 0.
        @Override
        public void onTick(long millisUntilFinished) {
            reGetCodeText.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        // Undoes what onSendCodeNext did: the label and image are hidden and reGetCodeButton is
        // shown again. getCodeButton stays hidden, so any later request uses the re-request
        // button.
        @Override
        public void onFinish() {
            reGetCodeText.setEnabled(true);
            reGetCodeText.setVisibility(View.GONE);
            reGetCodeButton.setVisibility(View.VISIBLE);
            reGetCodeImage.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);

        Intent intent = getIntent();
        // The intent may carry no extras, as when SetPasswordActivity's forget link starts this
        // screen. In that case the phone field starts empty.
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            if(bundle!=null){
                String phone = bundle.getString("phone");
                phoneNumber.setText(phone);
                code.setFocusable(true);
            }
        }
    }

    private void clearMsg() {
        txtErrorMsg.setText("");
    }

    private void showMsg(String message) {
        txtErrorMsg.setText(message);
    }

    @OnClick({R.id.root, R.id.nextButton, R.id.getCodeButton, R.id.reGetCodeButton, R.id.imageButton10,R.id.ll_back})
    public void onViewClicked(View view) {
        // The error text is cleared before every click branch, including root taps and back.
        clearMsg();
        switch (view.getId()) {
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.nextButton:
                gotoNext();
                break;
            case R.id.getCodeButton:
                getCode();
                break;
            // The first request and every later request take the same path, so the same phone
            // check and the same countdown apply to both.
            case R.id.reGetCodeButton:
                getCode();
                break;
            case R.id.imageButton10:
                finish();
                break;
            case R.id.ll_back:
                finish();
                break;
        }


    }

    private void gotoNext() {
        String phone = phoneNumber
                .getText()
                .toString()
                .trim();
        // The phone number is checked before the code, so an invalid phone number is reported even
        // when the code is also empty.
        if(!StringUtils.isMobileNo(phone)){
            Toast.makeText(this, "请输入有效的手机号",Toast.LENGTH_SHORT).show();
            return;
        }

        String codeTxt = code
                .getText()
                .toString()
                .trim();
        if(StringUtils.isEmpty(codeTxt)){
            Toast.makeText(this, "请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }
        // A new presenter is made on each tap. The server's verdict arrives through
        // onJudgeCodeNext, not as a return value.
        JudgeCodePresenter judgeCodePresenter = new JudgeCodePresenter(this);
        judgeCodePresenter.JudegeCode(code.getText().toString().trim(),phoneNumber.getText().toString().trim());
    }

    public void getCode() {
        String phone = phoneNumber
                .getText()
                .toString()
                .trim();
        if(!StringUtils.isMobileNo(phone)){
            Toast.makeText(this, "请输入有效的手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        // The outcome arrives later in onSendCodeNext. The buttons change only when that reply
        // arrives, not when the request is sent.
        SendCodePresenter sendCodePresenter = new SendCodePresenter(this);
        sendCodePresenter.SendCode(phone);
    }

    /**
     * This method and onGetDataError are empty, so a failed request leaves the buttons and fields
     * as they were and shows nothing.
     */
    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

    }
    @Override
    public void onJudgeCodeNext(RepasswordCodeMessge repasswordCodeMessge) {
    // A null or empty token counts as a failed check, and the server's message is shown. The code
    // reads data.token directly, so the reply must contain a data object.
    if(repasswordCodeMessge.data.token==null||repasswordCodeMessge.data.token.equals("")){
        Toast.makeText(this, repasswordCodeMessge.message,Toast.LENGTH_SHORT).show();
    }else{
        Intent intent = new Intent(this, PasswordResetActivity.class);
        intent.putExtra("token", repasswordCodeMessge.data.token);
        startActivity(intent);
    }
    }

    /**
     * These take a View so they can serve as click handlers. restart is also called directly from
     * onSendCodeNext. Calling start again restarts the full 60 seconds.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    public void restart(View v) {
        timer.start();
    }

    @Override
    public void onSendCodeNext(EmptyMessage message) {
        // A reply code of 104 only shows the server's message. The buttons keep their state, so
        // the user can try again at once.
        if(message.code == 104){
            Toast.makeText(this, message.message,Toast.LENGTH_SHORT).show();
        } else {
            // Both request buttons are hidden before the countdown starts, so no new request can
            // be made until onFinish brings reGetCodeButton back.
            getCodeButton.setVisibility(View.GONE);
            reGetCodeButton.setVisibility(View.GONE);
            reGetCodeImage.setVisibility(View.VISIBLE);
            reGetCodeText.setVisibility(View.VISIBLE);
            restart(reGetCodeText);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng session calls come in pairs: onResume here and onPause below.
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
        // Cancelling stops later ticks from writing to the views of a destroyed activity.
        timer.cancel();
    }
}
