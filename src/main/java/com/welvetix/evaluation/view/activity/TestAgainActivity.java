/*
 * Shows the progress of the current assessment and lets the user open section reports, start
 * unfinished sections, build the overall report or start over. Each onResume creates a new
 * presenter and requests the test's items; the reply in onGetTestAaginData fills the list and
 * picks the in-progress or finished layout from the finished count and the test_finish flag.
 * Retesting chains presenter callbacks: endTest, then onEnd calls startNewTest, then onStart
 * reopens this activity so the new test loads. Dialogs are kept in fields so onDestroy can dismiss
 * them.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.StartTestAdapter;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.TestAgainPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TestAgainDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TestAgainActivity extends AppCompatActivity implements TestAgainMvpView, AdapterView.OnItemClickListener {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.bt_history_1)
    TextView btHistory1;
    @BindView(R.id.bt_opetate)
    ImageView btnOperate;
    /**
     * Shown while some items are unfinished and the test is not finished; llFinished is shown in
     * the other case.
     */
    @BindView(R.id.ll_1)
    LinearLayout llInProgress;
    //重新测评的界面
    @BindView(R.id.ll_2)
    LinearLayout llFinished;
    @BindView(R.id.lv_start_test)
    ListView lvStartTest;
    //历史记录
    @BindView(R.id.bt_history_2)
    TextView btHistory2;
    @BindView(R.id.btn_hisoprate)
    ImageView btnHistoryOperate;
    @BindView(R.id.bt_text_again)
    TextView btTextAgain;
    @BindView(R.id.tvzbg)
    TextView tvHistoryOperate;
    @BindView(R.id.ll_bt)
    LinearLayout ll_bt;
    /**
     * Recreated in every onResume, so each return to this screen sends a fresh data request.
     */
    private TestAgainPresenter testAgainPresenter;
    /**
     * Null until the first data reply; onItemClick reads the tapped item from it by list position.
     */
    private List<StartTestItem.ItemsBean> data=null;
    private StartTestAdapter adapter;
    private boolean allFinished = false;
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;
    private boolean test_finish;
    private TestAgainDialog testAgainDialog;
    /**
     * Set from test_id on each data load; passed to report screens and compared with 1 to choose
     * the is_history extra.
     */
    private Integer testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_again);
        ButterKnife.bind(this);
        lvStartTest.setOnItemClickListener(this);
        // Registers this activity with the application object's activity list.
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.iv_close, R.id.bt_history_1, R.id.bt_opetate, R.id.bt_history_2, R.id.bt_text_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                Intent intent = new Intent(this, MainActivity.class);
                // With CLEAR_TOP, if MainActivity is already in the back stack, the activities
                // above it, including this one, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.bt_history_1:
                startActivity(new Intent(this, HistoryListActivity.class));
                break;
            case R.id.bt_opetate:
                createTotleReport();
                break;
            case R.id.bt_history_2:
                startActivity(new Intent(this, HistoryListActivity.class));
                break;
            case R.id.bt_text_again:
                testAgainDialog = new TestAgainDialog(this) {
                    @Override
                    public void confirm() {
                        // The test is ended; onEnd then requests a new one, and onStart
                        // relaunches this screen once the new test returns code 200.
                        testAgainPresenter.endTest();
                    }
                };
                testAgainDialog.show();
                break;
        }
    }

    /**
     * 创建总报告
     */
    private void createTotleReport() {
        // The presenter answers through isChoice, which opens the report choice screen only for a
        // non-null reply.
        testAgainPresenter.isChoice(testId);
    }
   //初始化结果继续
    @Override
    public void onGetTestAaginData(StartTestItem startTestItem) {
        Log.i("ss","startTestItem::::"+startTestItem.toString());
        // ll_bt was made invisible in onResume and only reappears here, so the retest button
        // cannot be tapped before test_finish is known.
        ll_bt.setVisibility(View.VISIBLE);
        test_finish = startTestItem.test_finish;
        Log.i("ss","test_finish"+String.valueOf(test_finish));
        if(test_finish){
            btTextAgain.setEnabled(true);
        }else{
            btTextAgain.setEnabled(false);
        }

        // The id is also saved as a string in shared preferences under "test_id".
        SPUtils.put(MyApplication.getContext(), "test_id", startTestItem.test_id + "");
        testId = startTestItem.test_id;
        //完成的个数
        int count = 0;
        boolean isFinish = startTestItem.test_finish;
        Log.i("ss","isFinish :::"+String.valueOf(isFinish));
        data = startTestItem.items;
        // With an empty item list, the adapter and both layouts keep whatever state they already
        // had.
        if (data.size() > 0) {
            adapter = new StartTestAdapter(this, data);
            lvStartTest.setAdapter(adapter);
            for (StartTestItem.ItemsBean item : data) {
                if (item.finished) {
                    count++;
                }
            }
            // Example: 5 items with 3 finished and test_finish false keeps the in-progress layout;
            // 5 of 5 finished, or test_finish true, switches to the finished layout.
            if (count != data.size() && !isFinish) {
                allFinished = false;
                llInProgress.setVisibility(View.VISIBLE);
                llFinished.setVisibility(View.GONE);
                // The overall-report button and its label are hidden while no item is finished and
                // shown once at least one is.
                if (count == 0) {
                    btnHistoryOperate.setVisibility(View.GONE);
                    tvHistoryOperate.setVisibility(View.GONE);

                } else {
                    btnHistoryOperate.setVisibility(View.VISIBLE);
                    tvHistoryOperate.setVisibility(View.VISIBLE);

                }

            } else {
                allFinished = true;
                llInProgress.setVisibility(View.GONE);
                llFinished.setVisibility(View.VISIBLE);

            }

        }
    }

    //新测评
    @Override
    public void onStart(StartNewTest message) {
        // Codes other than 401 and 200 get no response on screen.
        if (message.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        } else if (message.code == 200) {
            // Reopening this class with CLEAR_TOP replaces the current screen, and the new
            // instance's onResume loads the new test's items.
            Intent intent = new Intent(this, TestAgainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
    // 重新测试
    @Override
    public void onEnd(EmptyMessage message) {
        // A 200 reply starts the new test, and a 401 asks the user to log in again.
        if (message.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        } else if (message.code == 200) {
            testAgainPresenter.startNewTest();
        }
    }

    @Override
    public void isChoice(JsonObject jsonObject) {
        // A null reply opens nothing.
        if(jsonObject != null){
            Intent intent = new Intent(this, TestReportChoiceActivity.class);
            intent.putExtra("test_id",testId);
            // Example: test id 1 sends is_history "simple"; any other id, such as 7, sends
            // "current". onItemClick uses the same rule.
            if(testId == 1){
                intent.putExtra("is_history","simple");
            }else{
                intent.putExtra("is_history","current");
            }

            startActivity(intent);
        }
    }

    @Override
    public void onGetDataCompleted() {

    }

    /**
     * Any load error shows a dialog whose confirm returns to MainActivity; if building or showing
     * the dialog throws, a toast is shown instead.
     */
    @Override
    public void onGetDataError(Throwable e) {
        try {
            dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
                @Override
                public void confirm() {
                    // The intent uses the dialog's context field rather than the activity
                    // reference.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            };
            dialog.show();
        } catch (Exception e1) {
            Toast.makeText(this, "网络异常，请检查您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A finished item opens TestReportActivity2 with the test id, is_history and the position
        // as "index"; an unfinished one opens that section's start screen. Example: tapping
        // position 2 while unfinished opens VocabularyTestStartActivity with count "1".
        boolean isFinished = data.get(position).finished;
        Intent intent = new Intent(this, TestReportActivity2.class);
        intent.putExtra("test_id",testId);
        if(testId == 1){
            intent.putExtra("is_history","simple");
        }else{
            intent.putExtra("is_history","current");
        }
        // Positions above 4 match no case, so the tap does nothing.
        switch (position) {

            case 0:
                if (isFinished) {
                    intent.putExtra("index",0);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, OralTestStartActivity.class));
                }
                break;
            case 1:
                if (isFinished) {
                    intent.putExtra("index",1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, GrammarTestStartActivity.class));
                }
                break;
            case 2:
                if (isFinished) {
                    intent.putExtra("index",2);
                    startActivity(intent);
                } else {
                    Intent vocabularyIntent = new Intent(this, VocabularyTestStartActivity.class);
                    vocabularyIntent.putExtra("count", "1");
                    startActivity(vocabularyIntent);
                }

                break;
            case 3:

                if (isFinished) {
                    intent.putExtra("index",3);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(this, ListenTestStartActivity.class));
                }
               break;
            case 4:

               // Position 4 always opens the writing start screen, whatever its finished flag, and
               // has no report branch.
               startActivity(new Intent(this, WritingTestStartActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // INVISIBLE hides the button bar but keeps its layout space until onGetTestAaginData makes
        // it visible again.
        ll_bt.setVisibility(View.INVISIBLE);
        testAgainPresenter = new TestAgainPresenter(this);
        testAgainPresenter.getStartTestData();
        // Umeng analytics needs onResume and onPause paired for each activity so it can time the
        // page.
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
        // Dismissing dialogs that are still showing keeps them from outliving the activity's
        // window.
        if (dialog != null) dialog.dismiss();
        if(tokenErrorDialog != null) tokenErrorDialog.dismiss();
        if(testAgainDialog != null) testAgainDialog.dismiss();
    }
}
