/*
 * Shows the entry screen of the oral test and starts the test when the start button is tapped.
 * Tapping start first asks OralTestPresenter to clear cached oral-test data. Only when that reply
 * comes back through onGetDataNext with code 200 does a second presenter send the start signal,
 * open OralTestWordActivity and finish this screen. Network errors show a toast, and onResume and
 * onPause report the screen to the Umeng analytics agent.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.OralTestMvpView;
import com.welvetix.evaluation.model.net.bean.ClearOralCache;
import com.welvetix.evaluation.presenter.OralTestPresenter;
import com.welvetix.evaluation.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class OralTestStartActivity extends AppCompatActivity implements OralTestMvpView{

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_current_title)
    TextView tvCurrentTitle;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_start_oral_test)
    TextView tvStartOralTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_test);
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_start_oral_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_start_oral_test:
                clearOralCache();
                break;
        }
    }

    /**
     * A new presenter bound to this view is made for each tap, so repeated taps send repeated
     * clear requests.
     */
    private void clearOralCache() {
        OralTestPresenter oralTestPresenter = new OralTestPresenter(this);
        oralTestPresenter.clearOralCache();
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // The toast text appends the exception's toString to the fixed message.
        ToastUtils.show(this, "请检查网络：" + e, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetDataNext(ClearOralCache clearOralCache) {
        // Any code other than 200 is ignored, so the user stays on this screen with no message.
        if (clearOralCache.code == 200) {
            OralTestPresenter oralTestPresenter = new OralTestPresenter(this);
            // The start signal is sent before navigating. Finishing afterwards removes this screen
            // from the back stack.
            oralTestPresenter.sendOralStart();
            startActivity(new Intent(this, OralTestWordActivity.class));
            finish();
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
