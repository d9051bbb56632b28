/*
 * Collects a phone number for personal registration, checks its format locally and, if it passes,
 * asks CheckPhonePresenter whether the number is free. The presenter answers through
 * onCheckPhoneNext or onGetDataError. textView7 is the one hint label shared by the text watcher,
 * the local check and the server reply: edits hide it, failures show it. ButterKnife binds the
 * views in onCreateView and unbinds them in onDestroyView, so click handlers and callbacks rely on
 * the view being alive.
 */
package com.welvetix.evaluation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.CheckPhoneMvpView;
import com.welvetix.evaluation.model.net.bean.ValidPhoneNumber;
import com.welvetix.evaluation.presenter.CheckPhonePresenter;
import com.welvetix.evaluation.utils.StringUtils;
import com.welvetix.evaluation.view.activity.LoginActivity;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.RegisterActivity;
import com.welvetix.evaluation.view.activity.SafetyActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;

/**
 * Implements CheckPhoneMvpView so a presenter built with this fragment can deliver its result back
 * here.
 */
public class RegisterMainPersonFragment extends Fragment implements CheckPhoneMvpView {
    @BindView(R.id.phoneNumber)
    EditText phoneNumber;
    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.loginbutton)
    TextView loginbutton;
    @BindView(R.id.forgetButton)
    TextView forgetButton;
    @BindView(R.id.loginNowButton)
    ImageButton loginNowButton;
    /**
     * Holds the ButterKnife binding made in onCreateView, which is released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Only the most recent error dialog is kept, so onDestroy can dismiss it; earlier dialogs from
     * repeated errors are no longer referenced.
     */
    private ErrorDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_main_person, container, false);
        // Binding has to come first, because the next lines read phoneNumber and textView7.
        unbinder = ButterKnife.bind(this, view);
        String phone = phoneNumber.getText().toString();
        // The hint starts hidden and stays hidden until a check fails.
        textView7.setVisibility(View.INVISIBLE);
        /*检测输入框文字变化的接口设置*/
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit hides the hint. The hint is shown again only when the next button
                // fails validation or the number is taken.
                textView7.setVisibility(View.INVISIBLE);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /*检查电话号码*/
    private void checkPhoneNum() {
        String phoneNum = phoneNumber.getText().toString().trim();
        // The format rule lives in StringUtils.isMobileNo; a failing number shows the hint and no
        // request is sent.
        if (!StringUtils.isMobileNo(phoneNum)) {
            textView7.setVisibility(View.VISIBLE);
            textView7.setText("请输入11位手机号");
        } else {
            // A new presenter is made on each valid click, so pressing next twice sends two
            // checks.
            CheckPhonePresenter presenter = new CheckPhonePresenter(this);
            presenter.checkPhone(phoneNum);
        }
    }

    /*跳到登陆页面*/
    private void gotoLogin() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    /*回访的数据*/
    @Override
    public void onCheckPhoneNext(ValidPhoneNumber checkPhone) {
        // A false data flag means the number cannot be used for a new account, so the hint shows
        // the already-registered text instead of moving on.
        if (!checkPhone.data) {
            textView7.setVisibility(View.VISIBLE);
            textView7.setText("账号已注册");
        } else {
            Intent i = new Intent(getActivity(), RegisterActivity.class);
            // "chioce" 0 marks the personal path for RegisterActivity; the team fragment sends 1.
            // The phone number is read from the field again at reply time, so an edit made while
            // the request was running is what gets passed.
            i.putExtra("chioce", 0);
            i.putExtra("phoneNum", phoneNumber.getText().toString().trim());
            startActivity(i);
        }
    }

    @OnClick({R.id.root, R.id.nextButton, R.id.loginbutton, R.id.forgetButton, R.id.loginNowButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's state, so a tap on the root can also open
                // it when it is hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                break;
            case R.id.nextButton:
                checkPhoneNum();
                break;
            case R.id.loginbutton:
                gotoLogin();
                break;
            case R.id.forgetButton:
                gotoForget();
                break;
            case R.id.loginNowButton:
                gotoLogin();
                break;
        }
    }

    private void gotoForget() {
        Intent i = new Intent(getActivity(), SafetyActivity.class);
        startActivity(i);
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // Confirming the error dialog returns to MainActivity; FLAG_ACTIVITY_CLEAR_TOP removes any
        // activities above an existing MainActivity in the task.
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
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only after an error has been reported, hence the null check.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
