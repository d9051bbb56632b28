/*
 * Drives the personal registration screen: the phone number comes from the host RegisterActivity,
 * the user requests an SMS code, types a password twice and the code, then submits. Clicks
 * validate input locally and hand each request to a newly built presenter, whose replies come back
 * through the MvpView callbacks implemented here. A successful code request starts a 60-second
 * countdown that decides which resend controls are visible. A successful registration stores the
 * returned token, asks TestAgainPresenter to end and start a test, and moves to LoginActivity;
 * network failures raise an ErrorDialog that onDestroy dismisses.
 */
package com.welvetix.evaluation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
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
import com.welvetix.evaluation.contract.RegisterPersonMvpView;
import com.welvetix.evaluation.contract.SendRegisterCodeMvpView;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.RegisterPersonPresenter;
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
 * One instance receives replies from the registration, code-sending and test presenters; the test
 * callbacks are left empty.
 */
public class RegisterPersonFragment extends Fragment implements RegisterPersonMvpView, SendRegisterCodeMvpView, TestAgainMvpView {
    /**
     * A TextView, not an input field: its text is set once from the activity and read back for
     * both the code request and the registration.
     */
    @BindView(R.id.phoneNumber)
    TextView phoneNumber;
    @BindView(R.id.textView24)
    TextView textView24;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.confirm)
    EditText confirm;
    @BindView(R.id.identification)
    EditText identification;
    @BindView(R.id.registerButton)
    ImageButton registerButton;
    @BindView(R.id.getCodeButton)
    ImageButton getCodeButton;
    @BindView(R.id.reGetCodeText)
    TextView reGetCodeText;
    @BindView(R.id.reGetCodeImage)
    Button reGetCodeImage;
    @BindView(R.id.reGetCodeButton)
    ImageButton reGetCodeButton;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views, so onDestroyView relies on onCreateView having run.
     */
    Unbinder unbinder;
    /**
     * Holds the error dialog built in onGetDataError so onDestroy can dismiss it.
     */
    private ErrorDialog dialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_person, container, false);
        // Binding must come before setText below, since the @BindView fields stay null until it
        // runs.
        unbinder = ButterKnife.bind(this, view);
        // The cast requires RegisterActivity as the host; any other host throws ClassCastException
        // here.
        RegisterActivity activity = (RegisterActivity) getActivity();
        phoneNumber.setText(activity.phoneNum);
        hideKeyboard();
        return view;
    }

    public void hideKeyboard() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields no longer refer to live views, so later callbacks must
        // not touch them; the countdown stops with them.
        unbinder.unbind();
        timer.cancel();
    }

    /**
     * ButterKnife routes clicks on these five views here; a view whose id is not listed never
     * reaches this method.
     */
    @OnClick({R.id.root, R.id.getCodeButton, R.id.reGetCodeButton, R.id.registerButton, R.id.textView24})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the root layout toggles the soft keyboard, hiding it if shown and showing it
            // if hidden; HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            case R.id.root:
                ((InputMethodManager)
                        this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.getCodeButton:
                sendCode();
                break;
            // The first request and the resend button share sendCode; only the visibility changes
            // in onSendNext and the timer decide which of the two the user sees.
            case R.id.reGetCodeButton:
                sendCode();
                break;

            case R.id.textView24:
                // Hands a fixed web address to whichever app handles ACTION_VIEW; startActivity
                // throws ActivityNotFoundException if no app does.
                Uri uri = Uri.parse("https://preview.example/term/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;

            case R.id.registerButton:
                doDegister();
                break;
        }
    }

    private void sendCode() {

        String phone = phoneNumber.getText().toString().trim();

        // The number is checked locally first, so an invalid one never reaches the server and
        // never starts the countdown.
        if (!StringUtils.isMobileNo(phone)) {
            Toast.makeText(getActivity(), "请输入11位手机号", Toast.LENGTH_SHORT).show();
        } else {

            // A new presenter is built for each request; its reply arrives in onSendNext or
            // onGetDataError.
            SendRegisterCodePresenter presenter = new SendRegisterCodePresenter(this);
            presenter.sendRegisterCode(phone);


        }
    }

    private void doDegister() {
        String phone = phoneNumber.getText().toString().trim();
        String psw = password.getText().toString().trim();
        String psw_again = confirm.getText().toString().trim();
        String code = identification.getText().toString().trim();

        // Checks run in order and only the first failure is shown, e.g. an empty code together
        // with an empty password shows only the code prompt. Both entries must pass
        // StringUtils.isPassword before they are compared.
        if (!StringUtils.isMobileNo(phone)) {
            Toast.makeText(getActivity(), "请输入有效的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getActivity(), "请输入验证码");
        } else if (TextUtils.isEmpty(psw)) {
            ToastUtils.showToast(getActivity(), "请输入密码");
        } else if (!StringUtils.isPassword(psw)) {
            ToastUtils.showToast(getActivity(), "密码由8-20个字符组成，需包含字母、数字、符号至少两种组合，区分大小写。");
        } else if (TextUtils.isEmpty(psw_again)) {
            ToastUtils.showToast(getActivity(), "请再次输入密码");
        } else if (!StringUtils.isPassword(psw_again)) {
            ToastUtils.showToast(getActivity(), "密码由8-20个字符组成，需包含字母、数字、符号至少两种组合，区分大小写。");
        } else if (!psw.equals(psw_again)) {
            ToastUtils.showToast(getActivity(), "两次输入密码不一致！");
        } else {
            RegisterPersonPresenter presenter = new RegisterPersonPresenter(this);
            // The fields are read and trimmed again, giving the same values as phone, psw and code
            // above; the reply comes back in onRegisterNext.
            presenter.getRegisterMessge(phoneNumber.getText().toString().trim(), password.getText().toString().trim(), identification.getText().toString().trim());
        }
    }

    @Override
    public void onRegisterNext(RegisterMessge messge) {
        Log.e("registermessage", "onRegisterNext: " + messge.message);
        // Any code other than 200 counts as a failure and shows the server's own message text.
        if (messge.code != 200) {
            Toast.makeText(getActivity(), messge.message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "注册成功", Toast.LENGTH_SHORT).show();
            // The token is stored under the key "token" through SPUtils before the test calls and
            // the move to the login screen.
            SPUtils.put(getActivity(), "token", messge.data.token);

            TestAgainPresenter testAgainPresenter=new TestAgainPresenter(this);
            // endTest is called before startNewTest; their replies go to onEnd and onStart, which
            // do nothing here, and the screen moves on without waiting for them.
            testAgainPresenter.endTest();
            testAgainPresenter.startNewTest();

            Intent i = new Intent(getActivity(), LoginActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is brought
            // forward and the activities above it are closed.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

    }

    //手机号验证发送验证码
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        // Runs for 60000 ms with a tick about every 1000 ms; the label shows whole seconds left by
        // integer division, e.g. 42500 ms shows "(42)".
        @Override
        public void onTick(long millisUntilFinished) {
            // The countdown is cancelled with the view in onDestroyView, and ticks while the
            // fragment is detached skip the view updates.
            if (getActivity() != null) {
                reGetCodeImage.setVisibility(View.VISIBLE);
                reGetCodeImage.setText("重新获取(" + millisUntilFinished / 1000 + ")");

            }
        }

        @Override
        public void onFinish() {
            // When time runs out only reGetCodeButton comes back; getCodeButton stays hidden after
            // the first successful send, so later requests go through the resend button.
            if (getActivity() != null) {
                reGetCodeButton.setVisibility(View.VISIBLE);
                reGetCodeImage.setVisibility(View.GONE);

            }
        }
    };


    /**
     * Stops the shared countdown; restart below begins it again from the full 60 seconds. Neither
     * changes button visibility itself.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    public void restart(View v) {
        timer.start();
    }

    @Override
    public void onSendNext(EmptyMessage message) {
        // A reply that arrives after the user left the screen has no views to update.
        if (getView() == null) {
            return;
        }
        // Only code 200 counts as sent: both request buttons hide and the countdown label replaces
        // them until onFinish.
        if (message.code == 200) {
            getCodeButton.setVisibility(View.GONE);
            reGetCodeButton.setVisibility(View.GONE);
            reGetCodeImage.setVisibility(View.VISIBLE);
            timer.start();
        } else {
            Toast.makeText(getContext(), "手机号不存在，请重新输入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // Confirming opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, leaving the registration
        // flow; context is the one the dialog was built with.
        dialog=new ErrorDialog(getActivity(),R.style.MyDarkDialog) {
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

    /**
     * Dismisses the error dialog if one was created, since it may still be showing when the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
