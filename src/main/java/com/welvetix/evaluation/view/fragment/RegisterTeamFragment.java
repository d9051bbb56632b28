/*
 * Drives the team registration screen: school name, student id and school id come from the host
 * RegisterActivity, and the user types a name, phone, password twice and an SMS code. One
 * RegisterTeamPresenter is built with the view and reused for the school lookup and the final
 * registration, while code requests and the test reset each build their own presenter. Validated
 * input flows out through the presenters and replies return through the MvpView callbacks, several
 * of which are empty here. A successful code request starts a 60-second countdown that switches
 * the resend controls; a successful registration saves the token, ends and starts a test, and
 * opens LoginActivity.
 */
package com.welvetix.evaluation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.RegisterTeamMvpView;
import com.welvetix.evaluation.contract.SendRegisterCodeMvpView;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.RegisterschoolMessage;
import com.welvetix.evaluation.model.net.bean.SchoolMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.RegisterTeamPresenter;
import com.welvetix.evaluation.presenter.SendRegisterCodePresenter;
import com.welvetix.evaluation.presenter.TestAgainPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.utils.StringUtils;
import com.welvetix.evaluation.utils.ToastUtils;
import com.welvetix.evaluation.view.activity.LoginActivity;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.RegisterActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;

/**
 * One instance receives replies from the team registration, code-sending and test presenters.
 */
public class RegisterTeamFragment extends Fragment implements RegisterTeamMvpView, SendRegisterCodeMvpView, TestAgainMvpView {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.password1)
    EditText password1;
    @BindView(R.id.password2)
    EditText password2;
    @BindView(R.id.identifyCode)
    EditText identifyCode;
    @BindView(R.id.registerButton)
    ImageButton registerButton;
    @BindView(R.id.textView26)
    TextView textView26;
    Unbinder unbinder;
    @BindView(R.id.getCodeButton)
    ImageButton getCodeButton;
    @BindView(R.id.reGetCodeText)
    TextView reGetCodeText;
    @BindView(R.id.reGetCodeImage)
    Button reGetCodeImage;
    @BindView(R.id.reGetCodeButton)
    ImageButton reGetCodeButton;
    /**
     * Display fields filled from the activity; the studentId text is sent with the registration.
     */
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.studentId)
    TextView studentId;
    /**
     * Copied from RegisterActivity in onCreateView and sent unchanged as the last registration
     * argument.
     */
    private String schoolId;
    /**
     * Built once in onCreateView; doDegister uses it, so registration can only run after the view
     * has been created.
     */
    private RegisterTeamPresenter registerTeamPresenter;
    private ErrorDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_team, container, false);
        // Binding comes before any view field is touched below.
        unbinder = ButterKnife.bind(this, view);
        registerTeamPresenter = new RegisterTeamPresenter(this);
        // The reply goes to getSchoolMessageData, which is empty here, so the lookup does not
        // change this screen.
        registerTeamPresenter.getSchoolMessageData();

        // Requires RegisterActivity as the host; any other host throws ClassCastException.
        RegisterActivity registerActivity = (RegisterActivity) getActivity();
        school.setText(registerActivity.schoolName);
        studentId.setText(registerActivity.studentId);
        schoolId = registerActivity.schoolId;
        return view;
    }

    /**
     * Clicks on these five views land here; cl1 toggles the soft keyboard and textView26 opens a
     * fixed web address through ACTION_VIEW.
     */
    @OnClick({R.id.getCodeButton, R.id.reGetCodeButton, R.id.registerButton, R.id.cl1, R.id.textView26})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCodeButton://发送验证码
                sendCode();
                break;
            case R.id.reGetCodeButton://重新获取验证码
                sendCode();
                break;
            case R.id.registerButton://注册
                doDegister();
                break;
            case R.id.cl1:
                ((InputMethodManager)
                        this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.textView26:
                Uri uri = Uri.parse("https://preview.example/term/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    //注册
    private void doDegister() {
        String schoolname = school.getText().toString().trim();
        String identifyCodenum = identifyCode.getText().toString().trim();
        String studentIdnum = studentId.getText().toString().trim();
        String name1 = name.getText().toString().trim();
        String phone = phoneNumber.getText().toString().trim();
        String psw = password1.getText().toString().trim();
        String psw_again = password2.getText().toString().trim();

        // Checks run top to bottom and stop at the first failure with a toast; school and student
        // id are not checked. For example, a valid phone with well-formed but different passwords
        // gets through to the last check only.
        if (TextUtils.isEmpty(name1)) {
            ToastUtils.showToast(getActivity(), "请输入姓名");
        } else if (!StringUtils.isMobileNo(phone)) {
            ToastUtils.showToast(getActivity(), "请输入11位手机号");
        } else if (TextUtils.isEmpty(identifyCodenum)) {
            ToastUtils.showToast(getActivity(), "请输入验证码");
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtils.showToast(getActivity(), "请输入密码");
        } else if (!StringUtils.isPassword(psw)) {
            ToastUtils.showToast(getActivity(), "密码格式不正确");
        } else if (TextUtils.isEmpty(psw_again)) {
            ToastUtils.showToast(getActivity(), "请再次输入密码");
        } else if (!StringUtils.isPassword(psw_again)) {
            ToastUtils.showToast(getActivity(), "密码格式不正确");
        } else if (!psw.equals(psw_again)) {
            ToastUtils.showToast(getActivity(), "两次输入密码不一致！");
        } else {
            // Arguments go as name, student id, phone, password, code, school id; the reply
            // arrives in registerTeamPerson or onGetDataError.
            registerTeamPresenter.registerTeamPerson(name1, studentIdnum, phone, psw, identifyCodenum, schoolId);
        }

    }

    private void sendCode() {

        String phone = phoneNumber.getText().toString().trim();

        // An invalid number stops here and never reaches the server or starts the countdown.
        if (!StringUtils.isMobileNo(phone)) {
            Toast.makeText(getActivity(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {
            // A new presenter is built for each request; its reply reaches onSendNext.
            SendRegisterCodePresenter presenter = new SendRegisterCodePresenter(this);
            presenter.sendRegisterCode(phone);
        }
    }

    /**
     * Stops the countdown; restart below begins it again from 60 seconds. Visibility only changes
     * in the timer callbacks and onSendNext.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    public void restart(View v) {
        timer.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields no longer refer to live views; the countdown stops with
        // them.
        unbinder.unbind();
        timer.cancel();
    }

    @Override
    public void checkStudentNo(RegisterschoolMessage registerschoolMessage) {

    }

    @Override
    public void getSchoolMessageData(SchoolMessage schoolMessage) {

    }

    @Override
    public void registerTeamPerson(RegisterMessge registerMessge) {
        // Only code 200 counts as success; every other code shows the same fixed message about an
        // already registered number or a wrong code, not the server's text.
        if (registerMessge.code == 200) {
            Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
            // The token is saved under the key "token" before the test calls and the switch to the
            // login screen.
            SPUtils.put(getContext(), "token", registerMessge.data.token);

            TestAgainPresenter testAgainPresenter = new TestAgainPresenter(this);
            // endTest comes before startNewTest; their replies land in onEnd and onStart, which
            // are empty, and the move to LoginActivity does not wait for them.
            testAgainPresenter.endTest();
            testAgainPresenter.startNewTest();
            Intent i = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TOP brings an existing LoginActivity in the task forward and closes the
            // activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            Toast.makeText(getContext(), "手机号已注册或验证码错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSendNext(EmptyMessage message) {
        // A reply that arrives after the user left the screen has no views to update.
        if (getView() == null) {
            return;
        }
        // On 200 both request buttons hide and the countdown label shows until onFinish brings
        // back only the resend button.
        if (message.code == 200) {
            getCodeButton.setVisibility(View.GONE);
            reGetCodeButton.setVisibility(View.GONE);
            reGetCodeImage.setVisibility(View.VISIBLE);
            timer.start();
        } else {
            Toast.makeText(getContext(), "手机号不存在", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // Confirming leaves registration for MainActivity with CLEAR_TOP; the instance is kept so
        // onDestroy can dismiss it.
        dialog = new ErrorDialog(getActivity(), R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    public void onGetTestAaginData(StartTestItem startTestItem) {

    }

    @Override
    public void isChoice(JsonObject jsonObject) {

    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void onEnd(EmptyMessage message) {

    }

    //手机号验证发送验证码
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Ticks about once a second over 60000 ms; the label shows whole seconds by integer
        // division, e.g. 15999 ms shows "(15)".
        @Override
        public void onTick(long millisUntilFinished) {
            reGetCodeImage.setVisibility(View.VISIBLE);
            reGetCodeImage.setText("重新获取(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // At the end only reGetCodeButton returns; getCodeButton stays hidden, so further
            // requests go through the resend button.
            reGetCodeButton.setVisibility(View.VISIBLE);
            reGetCodeImage.setVisibility(View.GONE);
        }
    };

    /**
     * Dismisses the error dialog if one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
