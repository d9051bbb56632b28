/*
 * Lets the user choose one of six report types with check boxes. Each choice asks a new
 * TestAgainPresenter to end the test, opens TestTotalReportActivity with a type code from 5 to 10
 * together with the test id and history flag from the launching intent, and closes this screen.
 * Every presenter callback it implements is empty, and the back arrow acts like the system back
 * button.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.contract.TotleReportMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.presenter.TestAgainPresenter;
import com.welvetix.evaluation.presenter.TotleReportPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * Serves as the view for both presenters, although none of their callbacks do any work here.
 */
public class TestReportChoiceActivity extends AppCompatActivity implements TotleReportMvpView, TestAgainMvpView {

    @BindView(R.id.CheckBox1)
    CheckBox CheckBox1;
    @BindView(R.id.CheckBox2)
    CheckBox CheckBox2;
    @BindView(R.id.CheckBox3)
    CheckBox CheckBox3;
    @BindView(R.id.CheckBox4)
    CheckBox CheckBox4;
    @BindView(R.id.CheckBox5)
    CheckBox CheckBox5;
    @BindView(R.id.CheckBox6)
    CheckBox CheckBox6;
    private TotleReportPresenter totleReportPresenter;
    /**
     * From the "test_id" extra with default 1, passed on unchanged to the report screen.
     */
    private Integer testId = null;
    private String isHistory;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report_choice);
        ButterKnife.bind(this);
        Intent  intent=getIntent();
        testId = intent.getIntExtra("test_id", 1);
        isHistory = intent.getStringExtra("is_history");
        totleReportPresenter=new TotleReportPresenter(this);
        MyApplication.getInstance().addActivity(this);
    }

    /**
     * One handler covers the back arrow and all six boxes, dispatching on the view id.
     */
    @OnClick({R.id.iv_back,R.id.CheckBox1, R.id.CheckBox2, R.id.CheckBox3, R.id.CheckBox4, R.id.CheckBox5, R.id.CheckBox6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each box maps to its number plus 4, so CheckBox1 gives type 5 and CheckBox6 gives
            // type 10.
            case R.id.CheckBox1:
                selectItem(5);
                break;
            case R.id.CheckBox2:
                selectItem(6);
                break;
            case R.id.CheckBox3:
                selectItem(7);
                break;
            case R.id.CheckBox4:
               selectItem(8);
                break;
            case R.id.CheckBox5:
                selectItem(9);
                break;
            case R.id.CheckBox6:
                selectItem(10);
                break;
            case R.id.iv_back:
                this.onBackPressed();
                break;
        }
    }

    /**
     * Creates a fresh presenter on every choice with this activity as its view, so the end-of-test
     * reply goes to the empty onEnd. The report screen is started right after endTest is called,
     * with no wait for that reply.
     */
    private void selectItem(int type) {
        TestAgainPresenter testAgainPresenter=new TestAgainPresenter(this);
        testAgainPresenter.endTest();
        Intent intent=new Intent(this,TestTotalReportActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("test_id",testId);
        intent.putExtra("is_history",isHistory);
        startActivity(intent);
        // Finishing here means that going back from the total report does not return to this
        // chooser.
        finish();
    }

    @Override
    public void onGetTestAaginData(StartTestItem startTestItem) {

    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void onEnd(EmptyMessage message) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls pair up to mark when this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void getTickets(TicketMessage message) {

    }

    @Override
    public void lookTickets(EmptyMessage message) {

    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

    }

    @Override
    public void isChoice(JsonObject jsonObject) {

    }
}
