/*
 * Shows the overall English level test report for one test, or a grey sample report when the test
 * id is 1. onCreate reads the test id, a mode string and a ticket category from the Intent, styles
 * the screen and asks ReportPresenter for the main report. The reply fills six exam-equivalence
 * cells, the CEFR label, a web page level gauge and a four-axis radar chart. For a current,
 * non-sample report, TotleReportPresenter supplies up to three ticket offers, and a claim goes
 * through a confirm dialog, saveTicket and lookTickets. Exam cells can be converted on tap until
 * flipExamCount reaches two, and other taps open section reports, login, a new test or a share
 * popup.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.TotleReportMvpView;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.presenter.TotleReportPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.customview.RadarView;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TestAgainDialog;
import com.welvetix.evaluation.view.dialog.ThirdPartyDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.welvetix.evaluation.view.popwin.SharePopu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Both presenters are given this activity in their constructors, and their results come back
 * through the overridden interface methods below, so each reply updates the bound views directly.
 */
public class TestTotalReportActivity extends AppCompatActivity implements ReportMvpView, TotleReportMvpView {
    /**
     * The six exam cells, cet4 through toefl, are styled by enable() as a converted value, an
     * active convert label or a greyed one. btnHandler is attached to them only in the active
     * case.
     */
    @BindView(R.id.cet4)
    TextView cet4;
    @BindView(R.id.cet6)
    TextView cet6;
    @BindView(R.id.gaokao)
    TextView gaokao;
    @BindView(R.id.kaoyan)
    TextView kaoyan;
    @BindView(R.id.ielts)
    TextView ielts;
    @BindView(R.id.toefl)
    TextView toefl;
    /**
     * The four section icons open TestReportActivity2 at a fixed index in onViewClicked. They get
     * grey backgrounds when the sample report is shown.
     */
    @BindView(R.id.iv_vac)
    ImageView iv_vac;
    @BindView(R.id.iv_oral)
    ImageView iv_oral;
    @BindView(R.id.iv_grammer)
    ImageView iv_grammer;
    @BindView(R.id.iv_listen)
    ImageView iv_listen;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_line_bg)
    ImageView iv_line_bg;
    /**
     * The share icon opens the share popup. For the sample report it is disabled and invisible.
     */
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.test_level)
    TextView testLevel;
    private ReportPresenter reportPresenter;
    private TotleReportPresenter totleReportPresenter;
    private TokenErrorDialog tokenErrorDialog;
    private TestAgainDialog testAgainDialog;
    /**
     * The mode string from the Intent; the code tests for "current", "simple" and "history". It
     * must be non-null, because onCreate and every click call equals on it.
     */
    private String isHistory;
    @BindView(R.id.wb_level)
    WebView wbLevel;
    /**
     * Exposed to the level page under the name "Android"; setReport stores the total level in it
     * before the page loads.
     */
    ReportWebInterface reportWebInterface;
    @BindView(R.id.bt_test_again)
    TextView bt_test_again;
    @BindView(R.id.tv_again)
    TextView tv_again;
    private ErrorDialog dialog;

    /**
     * Outer containers of the three ticket panels. Taps on them toggle between the compact rows
     * ll1..ll3 and the expanded rows ll1_big..ll3_big.
     */
    @BindView(R.id.ll1_all)
    RelativeLayout ll1_all;
    @BindView(R.id.ll2_all)
    RelativeLayout ll2_all;
    @BindView(R.id.ll3_all)
    RelativeLayout ll3_all;


    @BindView(R.id.ll1)
    RelativeLayout ll1;
    @BindView(R.id.ll2)
    RelativeLayout ll2;
    @BindView(R.id.ll3)
    RelativeLayout ll3;

    @BindView(R.id.ll1_big)
    LinearLayout ll1_big;
    @BindView(R.id.ll2_big)
    LinearLayout ll2_big;
    @BindView(R.id.ll3_big)
    LinearLayout ll3_big;

    /**
     * The claim buttons get their listeners in getTickets. bt1_get is hidden when isChoice fills
     * the first panel itself.
     */
    @BindView(R.id.bt1_get)
    Button bt1_get;
    @BindView(R.id.bt_get2)
    Button bt_get2;
    @BindView(R.id.bt_get3)
    Button bt_get3;

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;

    @BindView(R.id.iv1_big)
    ImageView iv1_big;
    @BindView(R.id.iv2_big)
    ImageView iv2_big;
    @BindView(R.id.iv3_big)
    ImageView iv3_big;

    @BindView(R.id.tv1_title)
    TextView tv1_title;
    @BindView(R.id.tv2_title)
    TextView tv2_title;
    @BindView(R.id.tv3_title)
    TextView tv3_title;

    @BindView(R.id.tv1_title_big)
    TextView tv1_title_big;
    @BindView(R.id.tv2_title_big)
    TextView tv2_title_big;
    @BindView(R.id.tv3_title_big)
    TextView tv3_title_big;

    @BindView(R.id.tv_context1_big)
    TextView tv_context1_big;
    @BindView(R.id.tv_context2_big)
    TextView tv_context2_big;
    @BindView(R.id.tv_context3_big)
    TextView tv_context3_big;
    /**
     * The divider and the two free-offer labels are shown only together with the ticket panels and
     * hidden in every other case.
     */
    @BindView(R.id.line_free)
    View lineFree;
    @BindView(R.id.tv_free1)
    TextView tv_free1;
    @BindView(R.id.tv_free2)
    TextView tv_free2;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * One flag per ticket panel: true while its expanded row is showing. Each starts false, so the
     * first tap expands.
     */
    boolean clickbig0 = false;
    boolean clickbig1 = false;
    boolean clickbig2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, or the bound fields would find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_total_report);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        MyApplication.getInstance().addActivity(this);
        // The test id defaults to 1 when the extra is missing, which makes the whole screen the
        // sample report.
        testId = intent.getIntExtra("test_id", 1);
        isHistory = intent.getStringExtra("is_history");
        choiceType = intent.getIntExtra("type", 0);
        // Sample styling: the share icon is hidden, the title says sample, and the line and
        // section icons use grey drawables.
        if (testId == 1) {
            ivMine.setEnabled(false);
            ivMine.setVisibility(View.INVISIBLE);
            tv_title.setText("水平测试报告-样本");
            iv_line_bg.setBackgroundResource(R.drawable.line_gray);
            iv_vac.setBackgroundResource(R.drawable.vocabulary_gray);
            iv_oral.setBackgroundResource(R.drawable.oral_gray);
            iv_grammer.setBackgroundResource(R.drawable.grammer_gray);
            iv_listen.setBackgroundResource(R.drawable.listen_gray);
        } else {
            ivMine.setEnabled(true);
            ivMine.setVisibility(View.VISIBLE);
            tv_title.setText("英语水平测试总报告");
            iv_line_bg.setBackgroundResource(R.drawable.line_test_bg);
            iv_vac.setBackgroundResource(R.drawable.vocabulary);
            iv_oral.setBackgroundResource(R.drawable.vocabulary_copy);
            iv_grammer.setBackgroundResource(R.drawable.vocabulary_copy_3);
            iv_listen.setBackgroundResource(R.drawable.vocabulary_copy_2);
        }
        // The share icon background is set in both cases, so only its visibility and enabled state
        // depend on the test id.
        ivMine.setBackgroundResource(R.drawable.block);

        reportPresenter = new ReportPresenter(this);
        totleReportPresenter = new TotleReportPresenter(this);

        // The main report is requested for every id, including the sample id 1.
        reportPresenter.getMainReport(testId);

        // Ticket loading applies only to a current, non-sample report. A non-zero type from the
        // Intent is used directly as the ticket category. With 0, isChoice first asks the server,
        // and its reply may call getTickets with a category it supplies.
        if (testId != 1 && isHistory != null) {
            if (isHistory.equals("current")) {
                if (choiceType != 0) {
                    totleReportPresenter.getTickets(choiceType);
                } else {
                    totleReportPresenter.isChoice(testId);
                }
            }
        }

        // enable() attaches whatever btnHandler holds at the moment it runs, so this assignment
        // has to happen before a main report reply marks a cell as enabled.
        btnHandler = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No conversion request is sent in simple mode or once two cells show real values.
                // This guard keeps working even on cells that still carry this listener.
                if (isHistory.equals("simple") || (flipExamCount >= 2)) {
                    return;
                }
                // The tapped view id becomes the exam key sent to the server. The id is sent too,
                // and flipExam finds the cell to update through the returned examId.
                String examItem = "";
                switch (v.getId()) {
                    case R.id.gaokao:
                        examItem = "gaokao";
                        break;
                    case R.id.cet4:
                        examItem = "cet4";
                        break;
                    case R.id.cet6:
                        examItem = "cet6";
                        break;
                    case R.id.kaoyan:
                        examItem = "kaoyan";
                        break;
                    case R.id.ielts:
                        examItem = "ielts";
                        break;
                    case R.id.toefl:
                        examItem = "toefl";
                        break;
                }
                reportPresenter.flipExam(examItem, v.getId(), testId);
            }
        };


        // The sample report relabels both test buttons to start a test and hides the whole ticket
        // area, so the panel taps never run.
        if (testId == 1) {
            tv_again.setText("开始测试");
            bt_test_again.setText("开始测试");
            lineFree.setVisibility(View.GONE);
            tv_free1.setVisibility(View.GONE);
            tv_free2.setVisibility(View.GONE);
            ll1_all.setVisibility(View.GONE);
            ll2_all.setVisibility(View.GONE);
            ll3_all.setVisibility(View.GONE);
        }



        // Simple and history modes hide the ticket area in the same way, so only the current mode
        // can show offers.
        if (isHistory.equals("simple")){
            lineFree.setVisibility(View.GONE);
            tv_free1.setVisibility(View.GONE);
            tv_free2.setVisibility(View.GONE);
            ll1_all.setVisibility(View.GONE);
            ll2_all.setVisibility(View.GONE);
            ll3_all.setVisibility(View.GONE);
        }
        if (isHistory.equals("history")){
            lineFree.setVisibility(View.GONE);
            tv_free1.setVisibility(View.GONE);
            tv_free2.setVisibility(View.GONE);
            ll1_all.setVisibility(View.GONE);
            ll2_all.setVisibility(View.GONE);
            ll3_all.setVisibility(View.GONE);
        }


        // JavaScript must be enabled for the level page to call into reportWebInterface. The zoom
        // settings affect only how the gauge can be viewed.
        reportWebInterface = new ReportWebInterface(this);
        WebSettings webSettings = wbLevel.getSettings();
        //设置WebView可触摸放大缩小
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        //增加缩放按钮
        webSettings.setDisplayZoomControls(true);
        // Page scripts reach the interface object through the global name "Android".
        wbLevel.addJavascriptInterface(reportWebInterface, "Android");
    }


    /**
     * Set in onCreate and shared by all six exam cells through enable().
     */
    View.OnClickListener btnHandler;

    @OnClick({R.id.iv_back, R.id.tv_again, R.id.iv_vac, R.id.iv_oral, R.id.iv_grammer, R.id.iv_listen, R.id.ll1_all, R.id.ll2_all, R.id.ll3_all, R.id.bt_test_again, R.id.iv_mine})
    public void onViewClicked(View view) {
        // This Intent is built for every click but only used by the four section icons. It always
        // carries the test id and the mode.
        Intent intent = new Intent(TestTotalReportActivity.this, TestReportActivity2.class);
        boolean isSimple = false;
        if (isHistory.equals("simple")) {
            isSimple = true;
        }
        intent.putExtra("test_id", testId);
        intent.putExtra("is_history", isHistory);
        // The token is read with "" as its default; an empty token means the user is not logged
        // in.
        final String token = (String) SPUtils.get(MyApplication.getContext(), "token", "");
        switch (view.getId()) {
            case R.id.iv_vac:
                // Section index mapping: vocabulary is 2, oral 0, grammar 1 and listening 3.
                // Navigation is skipped in simple mode and for the sample id.
                if (!isSimple && testId != 1) {
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }
                break;
            case R.id.iv_oral:
                if (!isSimple && testId != 1) {
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }
                break;
            case R.id.iv_grammer:
                if (!isSimple && testId != 1) {
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_listen:
                if (!isSimple && testId != 1) {
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // tv_again and bt_test_again run identical logic: without a token they go to login,
            // otherwise straight to a new test, and both paths close this screen.
            case R.id.tv_again:
                if (token == null || token.equals("")) { //没token，去登录
                    startActivity(new Intent(TestTotalReportActivity.this, LoginActivity.class));
                    // Result code 100 is set before finish(), so the opening screen can tell that
                    // the user was sent to log in.
                    setResult(100);
                    finish();
                } else { //是否可以直接测试
                    startActivity(new Intent(this, TestAgainActivity.class));
                    finish();
                }
                break;

            // Each panel tap flips its flag. For example, the first tap hides ll1 and shows
            // ll1_big, and the second tap reverses both. Taps do nothing for the sample report.
            case R.id.ll1_all:
                if (testId != 1) {
                    if (!clickbig0) {
                        ll1.setVisibility(View.INVISIBLE);
                        ll1_big.setVisibility(View.VISIBLE);
                        clickbig0 = true;
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        ll1_big.setVisibility(View.GONE);
                        clickbig0 = false;
                    }
                }

                break;

            case R.id.ll2_all:
                if (testId != 1) {
                    if (!clickbig1) {
                        ll2.setVisibility(View.INVISIBLE);
                        ll2_big.setVisibility(View.VISIBLE);
                        clickbig1 = true;
                    } else {
                        ll2.setVisibility(View.VISIBLE);
                        ll2_big.setVisibility(View.GONE);
                        clickbig1 = false;
                    }
                }
                break;

            case R.id.ll3_all:
                if (testId != 1) {
                    if (!clickbig2) {
                        ll3.setVisibility(View.INVISIBLE);
                        ll3_big.setVisibility(View.VISIBLE);
                        clickbig2 = true;
                    } else {
                        ll3.setVisibility(View.VISIBLE);
                        ll3_big.setVisibility(View.GONE);
                        clickbig2 = false;
                    }
                }


                break;
            case R.id.bt_test_again:
                if (token == null || token.equals("")) { //没token，去登录
                    startActivity(new Intent(TestTotalReportActivity.this, LoginActivity.class));
                    setResult(100);
                    finish();
                } else { //是否可以直接测试
                    startActivity(new Intent(this, TestAgainActivity.class));
                    finish();
                }
                break;
            // Only reachable when the share icon is enabled, that is, for a non-sample test id.
            case R.id.iv_mine:
                showPop();
                break;
        }
    }

    /**
     * Kept in a field so onDestroy can dismiss a popup that is still showing.
     */
    private SharePopu sharePopu;
    /**
     * Ticket category from the Intent "type" extra; 0 means it must be resolved through isChoice.
     */
    private int choiceType = 0;

    @Override
    public void setReport(Object message) {
        if (message != null) {
            MainReportMessage msg = (MainReportMessage) message;
            if (msg.code == 200) {
                MainReportMessage.Exam_related_value examValue = msg.data.exam_related_value;
                // Any cell the server already returns as a real value counts toward flipExamCount.
                // So a report that arrives with two values leaves no conversions for the user.
                enable(examValue.cet4, cet4);
                enable(examValue.cet6, cet6);
                enable(examValue.gaokao, gaokao);
                enable(examValue.kaoyan, kaoyan);
                enable(examValue.ielts, ielts);
                enable(examValue.toefl, toefl);

                testLevel.setText(msg.data.cefr);

                // The level is stored before loadUrl, so the page can read it through the
                // interface once it loads.
                reportWebInterface.setLevel(String.valueOf(msg.data.total_level));
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");

                // The results list must hold at least four entries, since indexes 0 to 3 are read
                // without a size check.
                MainReportMessage.Results rs0, rs1, rs2, rs3;
                rs0 = msg.data.results.get(0);
                rs1 = msg.data.results.get(1);
                rs2 = msg.data.results.get(2);
                rs3 = msg.data.results.get(3);
                // The radar has six axes: slots 0 and 3 stay at 0, and results 0, 3, 1 and 2 fill
                // slots 1, 2, 4 and 5. Each level is scaled so that 15 maps to 100; for example,
                // level 6 gives 6*100/15 = 40.
                double[] data = {0, rs0.level * 100 / 15, rs3.level * 100 / 15, 0, rs1.level * 100 / 15, rs2.level * 100 / 15};

                radarView.setDatas(data);
                radarView.invalidate();

                Log.d("AAAAAAAAAA", "setReport: " + msg);
            } else if (msg.code == 401) {
                if (tokenErrorDialog != null) {
                    tokenErrorDialog.dismiss();
                }
                tokenErrorDialog = new TokenErrorDialog(this, msg.message);
                tokenErrorDialog.show();
            } else {
                // Confirming the error dialog starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so
                // an existing MainActivity is brought forward and the screens above it are
                // cleared.
                dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                };
                dialog.show();
            }
        }
    }

    @Override
    public void isAllFinished(StartTestItem startTestItem) {
        if (startTestItem.isHistory) {

        }

    }

    @BindView(R.id.radarView)
    RadarView radarView;
    /**
     * Number of exam cells showing a real value; from 2 on, conversions stop.
     */
    private int flipExamCount = 0;

    @Override
    public void flipExam(DataMessage dataMessage) { //限制换算只能换2次
        // A success reply carries the converted value and the id of the tapped cell. enable() then
        // writes the value and raises flipExamCount.
        if (dataMessage.code == 200) {
            TextView tv = (TextView) findViewById(dataMessage.examId);
            enable(dataMessage.data, tv);
            // For example, with no values from the main report, the first conversion makes the
            // count 1 and the second makes it 2. That triggers disableAll, which greys the
            // remaining convert labels.
            if (flipExamCount == 2) {
                disableAll();
            }
        } else if (dataMessage.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, dataMessage.message);
            tokenErrorDialog.show();
        }
    }

    @Override
    public void onEnd(EmptyMessage message) {
        // Only an expired or invalid token produces a visible reaction; other codes are ignored.
        if (message.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        }
    }

    @Override
    public void onStart(StartNewTest message) {
        if (message.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        }
    }

    /**
     * The value decides the cell state: "disabled" greys the cell, "enable" styles it as active
     * and attaches btnHandler, and any other string is shown as a result. Only that last case
     * increments flipExamCount.
     */
    private void enable(String value, TextView tv) {
        if ("disabled".equals(value)) {
            tv.setBackgroundResource(R.drawable.invalid_name_dis);
            tv.setTextColor(Color.parseColor("#cbd7e1"));
        } else if ("enable".equals(value)) {
            tv.setBackgroundResource(R.drawable.invalid_name);
            tv.setTextColor(Color.parseColor("#81a8c7"));
            tv.setOnClickListener(btnHandler);
        } else {
            tv.setText(value);
            tv.setTextColor(Color.parseColor("#2f343d"));
            tv.setBackgroundColor(Color.TRANSPARENT);
            flipExamCount++;
        }
    }

    /**
     * Called once two conversions exist: each cell still showing the convert label turns grey, and
     * cells that show values keep their result style.
     */
    private void disableAll() {
        disable(cet4);
        disable(cet6);
        disable(gaokao);
        disable(kaoyan);
        disable(ielts);
        disable(toefl);
    }

    /**
     * The cell's current text decides the style. The convert label gets the disabled look, and
     * anything else is treated as a converted value and restyled as a result.
     */
    private void disable(TextView tv) {
        String value = tv.getText().toString();
        if ("换算".equals(value)) {
            tv.setBackgroundResource(R.drawable.invalid_name_dis);
            tv.setTextColor(Color.parseColor("#cbd7e1"));
        } else {
            tv.setText(value);
            tv.setTextColor(Color.parseColor("#2f343d"));
            tv.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Boxed; the comparisons with 1 unbox it, so it must be set from the Intent before any of them
     * run.
     */
    private Integer testId = null;

    @Override
    public void isChoice(JsonObject jsonObject) { //总报告取票接口

        ll1_all.setVisibility(View.GONE);
        ll2_all.setVisibility(View.GONE);
        ll3_all.setVisibility(View.GONE);
        lineFree.setVisibility(View.GONE);
        tv_free1.setVisibility(View.GONE);
        tv_free2.setVisibility(View.GONE);

        if (jsonObject != null) {
            if (jsonObject.get("data") instanceof JsonArray) {
                JsonArray array = (JsonArray) jsonObject.get("data");
                Integer category = 0;
                // One entry: its category is passed to getTickets, which fills the panels from a
                // second request.
                if (array.size() == 1) {
                    category = array.get(0).getAsJsonObject().get("category").getAsInt();
                    totleReportPresenter.getTickets(category);
                } else if (array.size() == 2) {
                    String productName = array.get(0).getAsJsonObject().get("product_name").getAsString();
                    String product_detail = array.get(0).getAsJsonObject().get("product_detail").getAsString();
                    String logo = array.get(0).getAsJsonObject().get("logo").getAsString();
                    ll1_all.setVisibility(View.VISIBLE);
                    lineFree.setVisibility(View.VISIBLE);
                    tv_free1.setVisibility(View.VISIBLE);
                    tv_free2.setVisibility(View.VISIBLE);
                    tv1_title.setText(productName);
                    tv1_title_big.setText(productName);
                    tv_context1_big.setText(product_detail);
                    Glide.with(TestTotalReportActivity.this).load(logo).into(iv1);
                    Glide.with(TestTotalReportActivity.this).load(logo).into(iv1_big);
                    bt1_get.setVisibility(View.GONE);
                }


            } else if (jsonObject.get("data") instanceof JsonObject) {
                JsonObject data = jsonObject.getAsJsonObject("data");
            }
        }
    }

    @Override
    public void getTickets(TicketMessage message) { //水平测试取票接口

        if (message.code == 200) {
            if (message.data.tickets == null || message.data.tickets.size() == 0) {
                ll1_all.setVisibility(View.GONE);
                ll2_all.setVisibility(View.GONE);
                ll3_all.setVisibility(View.GONE);
                lineFree.setVisibility(View.GONE);
                tv_free1.setVisibility(View.GONE);
                tv_free2.setVisibility(View.GONE);
            } else {
                if (message.data.tickets.size() > 0) {
                    ll1_all.setVisibility(View.VISIBLE);
                    // The first ticket shows only its own panel. The divider and free-offer labels
                    // become visible only when a second ticket exists.
                    final TicketMessage.Tickets ticket = message.data.tickets.get(0);
                    tv1_title.setText(ticket.product_name);
                    tv1_title_big.setText(ticket.product_name);
                    tv_context1_big.setText(ticket.product_detail);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv1);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv1_big);
                    // The listener captures this ticket as final. Confirming the dialog sends its
                    // id to saveTicket, and the reply arrives in lookTickets.
                    bt1_get.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click replaces thirdPartyDialog, so lookTickets and onDestroy
                            // act on the most recently opened claim dialog.
                            thirdPartyDialog = new ThirdPartyDialog(TestTotalReportActivity.this) {
                                @Override
                                public void confirm() {
                                    totleReportPresenter.saveTicket(ticket.id);
                                }
                            };
                            thirdPartyDialog.show();
                        }
                    });
                }


                // The second and third blocks follow the same pattern and also reveal the divider
                // and labels.
                if (message.data.tickets.size() > 1) {
                    final TicketMessage.Tickets ticket = message.data.tickets.get(1);
                    ll2_all.setVisibility(View.VISIBLE);
                    lineFree.setVisibility(View.VISIBLE);
                    tv_free1.setVisibility(View.VISIBLE);
                    tv_free2.setVisibility(View.VISIBLE);
                    tv2_title.setText(ticket.product_name);
                    tv2_title_big.setText(ticket.product_name);
                    tv_context2_big.setText(ticket.product_detail);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv2);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv2_big);
                    bt_get2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thirdPartyDialog = new ThirdPartyDialog(TestTotalReportActivity.this) {
                                @Override
                                public void confirm() {
                                    totleReportPresenter.saveTicket(ticket.id);
                                }
                            };
                            thirdPartyDialog.show();
                        }
                    });
                }


                if (message.data.tickets.size() > 2) {
                    final TicketMessage.Tickets ticket = message.data.tickets.get(2);
                    ll3_all.setVisibility(View.VISIBLE);
                    lineFree.setVisibility(View.VISIBLE);
                    tv_free1.setVisibility(View.VISIBLE);
                    tv_free2.setVisibility(View.VISIBLE);
                    tv3_title.setText(ticket.product_name);
                    tv3_title_big.setText(ticket.product_name);
                    tv_context3_big.setText(ticket.product_detail);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv3);
                    Glide.with(TestTotalReportActivity.this).load(ticket.logo).into(iv3_big);
                    bt_get3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            thirdPartyDialog = new ThirdPartyDialog(TestTotalReportActivity.this) {
                                @Override
                                public void confirm() {
                                    totleReportPresenter.saveTicket(ticket.id);
                                }
                            };
                            thirdPartyDialog.show();
                        }
                    });
                }
            }
        } else if (message.code == 401) {
            if (tokenErrorDialog != null) {
                tokenErrorDialog.dismiss();
            }
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        } else {
            dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
                @Override
                public void confirm() {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            };
            dialog.show();
        }
    }

    private ThirdPartyDialog thirdPartyDialog;

    @Override
    public void lookTickets(EmptyMessage message) { //水平测试领取优惠券接口
        if (message.code == 200) {
            Intent intent = new Intent(this, GiftQuanActivity.class);
            startActivity(intent);
            thirdPartyDialog.dismiss();
        } else if (message.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, message.message);
            tokenErrorDialog.show();
        }
    }

    /**
     * 显示分享弹窗
     */

    private void showPop() {
        // Builds the web share item with a title, a thumbnail and a description. The popup's click
        // listener picks the platform, and each choice closes the popup.
        UMWeb web = new UMWeb("https://www.quiz-share.example/share/");
        UMImage thumb = new UMImage(this, R.drawable.fx);
        web.setTitle("我刚做了个英语测试，你也来？看看比我差在哪~");
        web.setThumb(thumb);
        web.setDescription("LEARNCO打造测试工具「英语快测」，随时随地检测英语水平。");
        sharePopu = new SharePopu(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.we_chat:
                        new ShareAction(TestTotalReportActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    case R.id.moments:
                        new ShareAction(TestTotalReportActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    // The SINA choice shares plain text instead of the web item.
                    case R.id.blog:
                        new ShareAction(TestTotalReportActivity.this)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .withText("hello")
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    case R.id.cancle:
                        sharePopu.dismiss();
                        break;
                }
            }
        });
        // The popup is anchored to the root layout at the bottom centre.
        sharePopu.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs onResume and onPause to be reported in pairs, which is
        // why both lifecycle methods forward to MobclickAgent.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Share callbacks show a toast only on failure, with the error message, and on cancel. Start
     * and success are silent.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TestTotalReportActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TestTotalReportActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // A failed data request shows the same error dialog as a non-200 reply, with the same
        // route back to MainActivity.
        dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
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
    protected void onDestroy() {
        // Dialogs and the popup are dismissed here because a window left showing after its
        // activity is destroyed is reported as leaked by Android.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
        if (testAgainDialog != null) {
            testAgainDialog.dismiss();
        }
        if (sharePopu != null) {
            sharePopu.dismiss();
        }
        if (thirdPartyDialog != null) {
            thirdPartyDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
