/*
 * Account and security screen that asks a UserPresenter for the profile on creation and shows the
 * returned phone number and nickname. Tapping the name row opens ChangeNameActivity for a result
 * with request code 1, and a RESULT_OK reply replaces the shown nickname. Leaving through the back
 * arrow or the back key always returns RESULT_OK with the nickname currently shown under
 * "userName", so the caller gets the latest name even when nothing changed.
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
import com.welvetix.evaluation.contract.UserCenterMvpView;
import com.welvetix.evaluation.model.net.bean.UserProfile;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.umeng.analytics.MobclickAgent;

public class CountSafeActivity extends AppCompatActivity implements UserCenterMvpView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_phone)
    RelativeLayout rl_phone;
    @BindView(R.id.rl_psw)
    RelativeLayout rl_psw;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_name)
    TextView tvName;

    private UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_safe);
        ButterKnife.bind(this);
        tv_title.setText("账号与安全");
        MyApplication.getInstance().addActivity(this);
        userPresenter=new UserPresenter();
        // The presenter answers through setUserData; the completion and error callbacks here do
        // nothing.
        userPresenter.getUserProfile(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_mine, R.id.rl_name, R.id.rl_psw, R.id.rl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_name:
                Intent nameIntent=new Intent(this,ChangeNameActivity.class);
                startActivityForResult(nameIntent,1);
                break;
            case R.id.rl_psw:
                // The password screen opens without expecting a result.
                startActivity(new Intent(this,SetPasswordActivity.class));
                break;
            case R.id.iv_back:
                // Builds the same result as onBackPressed, so both ways out report the shown
                // nickname.
                Intent intent=new Intent();
                intent.putExtra("userName",tvName.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void setUserData(UserProfile userProfile) {
        // The phone number and nickname come from the nested data.profile object of the response.
        tvPhone.setText(userProfile.data.profile.telephone);
        tvName.setText(userProfile.data.profile.nickname);
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 belongs to the name row; other requests and non-OK results leave the
        // shown name as it is.
        if (requestCode == 1 && resultCode == RESULT_OK){
            tvName.setText(data.getStringExtra("userName"));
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
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("userName",tvName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }
}
