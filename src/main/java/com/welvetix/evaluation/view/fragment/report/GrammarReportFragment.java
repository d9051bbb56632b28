/*
 * Shows a grammar test report. After the views are bound, it sets up three chart WebViews that
 * share one ReportWebInterface named "Android", reads the test id and history flag from the
 * arguments, and asks a ReportPresenter for both the report and the completion state of the test's
 * items. setReport fills the bridge, loads three local chart pages and writes the counts, title,
 * beat percentage and category tags. isAllFinished then either hides the follow-up controls for
 * history views, lists the unfinished items with links to their start screens, or offers the total
 * report. That last choice goes through a TotleReportPresenter, whose isChoice reply opens the
 * choice screen, and onDestroy dismisses any dialogs created along the way.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.StartTestAdapter;
import com.welvetix.evaluation.contract.EvaluationReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.TotleReportMvpView;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.presenter.TotleReportPresenter;
import com.welvetix.evaluation.utils.ProcessUtil;
import com.welvetix.evaluation.view.activity.GrammarTestStartActivity;
import com.welvetix.evaluation.view.activity.ListenTestStartActivity;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.OralTestStartActivity;
import com.welvetix.evaluation.view.activity.TestReportChoiceActivity;
import com.welvetix.evaluation.view.activity.VocabularyTestStartActivity;
import com.welvetix.evaluation.view.customview.ListScrollView;
import com.welvetix.evaluation.view.customview.MyGridView;
import com.welvetix.evaluation.view.customview.MyListView;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for two presenter contracts. The ticket, flip, start, end and completed
 * callbacks are empty here, so only report, completion, choice and error replies change the
 * screen.
 */
public class GrammarReportFragment extends Fragment implements ReportMvpView, TotleReportMvpView {
    /**
     * Read from the fragment arguments in onViewCreated; isChoice later uses it both as an extra
     * and to pick the mode string.
     */
    private Integer testId;
    private String isHistory;
    /**
     * Holds only the unfinished items and is rebuilt in isAllFinished; the list click handler
     * indexes it by position, so it must stay the same list the adapter was given.
     */
    private List<StartTestItem.ItemsBean> data = null;
    private StartTestAdapter adapter;
    private ReportPresenter reportPresenter;

    @BindView(R.id.wb_oral)
    WebView wb_oral;

    @BindView(R.id.wvQxd)
    WebView wvQxd;

    @BindView(R.id.webViewLevel)
    WebView wbLevel;

    @BindView(R.id.num_face)
    TextView numFace;

    @BindView(R.id.correctCount)
    TextView correctCount;

    @BindView(R.id.errorCount)
    TextView errorCount;

    @BindView(R.id.dunnoCount)
    TextView dunnoCount;

    @BindView(R.id.totleCount)
    TextView totleCount;

    @BindView(R.id.tv_brxtitle)
    TextView tv_brxtitle;

    @BindView(R.id.tvTest)
    TextView tvTest;

    @BindView(R.id.continueTest)
    TextView continueTest;

    @BindView(R.id.lv_start_test)
    MyListView lvStartTest;

    @BindView(R.id.bt_opetate)
    Button bt_opetate;

    @BindView(R.id.scrollView)
    ListScrollView scrollView;

    @BindView(R.id.gv)
    MyGridView gv;

    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowlayout;


    Unbinder unbinder;
    /**
     * A single bridge object is added to all three WebViews, so values set on it once can be read
     * by every chart page.
     */
    ReportWebInterface reportWebInterface;

    private TokenErrorDialog tokenErrorDialog;
    private ErrorDialog dialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grammar_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both controls start hidden; isAllFinished decides which of them to show once the
        // completion reply arrives.
        continueTest.setVisibility(View.GONE);
        bt_opetate.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created first because each of the three addJavascriptInterface calls below needs it.
        reportWebInterface = new ReportWebInterface(getContext());
        super.onViewCreated(view, savedInstanceState);

        //柱形图表准备
        WebSettings webSettings = wb_oral.getSettings();
        // JavaScript has to be enabled for the chart page scripts to run and to reach the
        // "Android" bridge; the other two WebViews get the same settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wb_oral.addJavascriptInterface(reportWebInterface, "Android");

        //正误统计图表准备
        webSettings = wvQxd.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wvQxd.addJavascriptInterface(reportWebInterface, "Android");


        //等级图表准备
        webSettings = wbLevel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wbLevel.addJavascriptInterface(reportWebInterface, "Android");


        // getArguments() must have been set by whoever created the fragment; getInt yields 0 when
        // "test_id" is absent.
        testId = getArguments().getInt("test_id");
        isHistory = getArguments().getString("is_history");

        reportPresenter = new ReportPresenter(this);
        // Both requests are issued back to back, and their replies come through setReport and
        // isAllFinished in whatever order the presenter delivers them.
        reportPresenter.getEvaluationReport(testId);
        reportPresenter.isAllFinished(testId);
    }


    /**
     * Kept as a field so onGetDataError can check the code of the last report that arrived.
     */
    private EvaluationReportMessage msg;

    @Override
    public void setReport(Object message) {
        if (message != null) {
            msg = (EvaluationReportMessage) message;

            if (msg.code == 200) {
                Log.d("AAAAAAAAAA", "setReport: " + msg);
                if (msg.data.exams != null && msg.data.exams.size() > 0) {
                    List<List<EvaluationReportMessage.Exams>> list = msg.data.exams;
                    // Only the first group of exams is charted. For example, a group holding one
                    // exam named "A" with value 80 becomes [{"name":"A","val":80.0}], because
                    // Double.valueOf makes val a JSON number.
                    List<EvaluationReportMessage.Exams> ls = list.get(0);
                    JsonArray array = new JsonArray();

                    for (EvaluationReportMessage.Exams bean :
                            ls) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", bean.name);
                        jsonObject.addProperty("val", Double.valueOf(bean.value));
                        array.add(jsonObject);
                    }
                    // The bridge is filled before the pages load below, so the pages can read the
                    // bar, level and count values through "Android" as they load.
                    reportWebInterface.setBarDatas(array.toString());
                }

                reportWebInterface.setLevel(String.valueOf(msg.data.level));

                reportWebInterface.setCorrectValue(msg.data.count.correct, msg.data.count.error, msg.data.count.dunno);
                // The first beat value is shown with a percent sign, and further down its integer
                // part is handed to ProcessUtil together with the fragment's root view to draw the
                // progress bar.
                numFace.setText(String.valueOf(msg.data.beat.get(0)) + "%");
                wvQxd.loadUrl("file:///android_asset/jsWeb/correct.html");
                wb_oral.loadUrl("file:///android_asset/jsWeb/bar.html");
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");
                ProcessUtil.oncreatProgessBar(getView(), msg.data.beat.get(0).intValue());
                tv_brxtitle.setText(String.valueOf(msg.data.exams_title));
                correctCount.setText(String.valueOf(msg.data.count.correct));
                errorCount.setText(String.valueOf(msg.data.count.error));
                dunnoCount.setText(String.valueOf(msg.data.count.dunno));
                totleCount.setText(String.valueOf(msg.data.count.total));

                //分类标签添加
                List<EvaluationReportMessage.Categories> list = msg.data.suggestion.categories;
                List<String> dataList = new ArrayList<>();
                for (EvaluationReportMessage.Categories
                        categories : list) {
                    dataList.add(categories.category);
                }
                setFlow(dataList);

            } else if (msg.code == 401) {
                tokenErrorDialog = new TokenErrorDialog(getActivity(), msg.message);
                tokenErrorDialog.show();
            }
        }
    }

    @Override
    public void isAllFinished(StartTestItem startTestItem) {
        // "history" marks a report opened from history: the test and operate controls are hidden,
        // and the unfinished list is never filled.
        if (isHistory.equals("history")) {

            tvTest.setVisibility(View.GONE);
            bt_opetate.setVisibility(View.GONE);

        } else {
            //1:处理进度
            List<StartTestItem.ItemsBean> allData = startTestItem.items;
            // Stays true only if no item is unfinished, so an empty item list also counts as
            // finished and leads to the total-report branch.
            boolean isFinished = true;
            for (StartTestItem.ItemsBean item :
                    allData) {
                if (item.finished == false) {
                    isFinished = false;
                }
            }

            if (!isFinished) //填充数据
            {
                // Filtering keeps only unfinished items, so a row position in the list matches its
                // index in data.
                data = new ArrayList<>();
                for (StartTestItem.ItemsBean item :
                        allData) {
                    if (item.finished == false) {
                        data.add(item);
                    }
                }

                adapter = new StartTestAdapter(getActivity(), data);
                lvStartTest.setAdapter(adapter);

                lvStartTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // The item's app_label picks the start activity to open; any label not
                        // listed does nothing on click.
                        switch (data.get(position).app_label) {
                            case "speaking":
                                startActivity(new Intent(getActivity(), OralTestStartActivity.class));
                                break;

                            case "grammar":
                                startActivity(new Intent(getActivity(), GrammarTestStartActivity.class));
                                break;
                            case "vocabulary": //词汇

                                startActivity(new Intent(getActivity(), VocabularyTestStartActivity.class));
                                break;
                            case "listening"://听力
                                startActivity(new Intent(getActivity(), ListenTestStartActivity.class));
                                break;
                        }
                    }
                });
            }

            if (isFinished) {
                allFinished = true;
                tvTest.setText("生成英语水平总报");
                continueTest.setVisibility(View.GONE);
                bt_opetate.setVisibility(View.VISIBLE);
                // The operate button and the tvTest text both run createTotleReport, so either one
                // starts the total-report request.
                bt_opetate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createTotleReport();
                    }
                });

                tvTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        createTotleReport();
                    }
                });

            } else {
                tvTest.setText("继续测试");
                continueTest.setVisibility(View.VISIBLE);
                bt_opetate.setVisibility(View.GONE);
                tvTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While items remain unfinished, tapping the text scrolls the report to
                        // its bottom.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * A new presenter is created for each request, and its reply comes back through isChoice on
     * this fragment.
     */
    private void createTotleReport() {
        TotleReportPresenter totleReportPresenter = new TotleReportPresenter(this);
        totleReportPresenter.isChoice(testId);
    }


    @Override
    public void lookTickets(EmptyMessage message) {

    }

    @Override
    public void getTickets(TicketMessage message) {

    }

    boolean allFinished = false;

    @Override
    public void flipExam(DataMessage dataMessage) {

    }

    @Override
    public void onStart(StartNewTest startNewTest) {

    }

    @Override
    public void onEnd(EmptyMessage emptyMessage) {

    }


    /**
     * Each tag is inflated as a TextView with the flow layout as parent but not attached, so the
     * TagFlowLayout can add it itself.
     */
    public void setFlow(List<String> dataList) {
        final LayoutInflater mInflater = LayoutInflater.from(getActivity());
        flowlayout.setAdapter(new TagAdapter<String>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_gridview_listen_report, flowlayout, false);
                tv.setText(text);
                return tv;
            }
        });
    }

    @Override
    public void onGetDataCompleted() {
    }

    @Override
    public void onGetDataError(Throwable e) {
        Log.i("ssss", "error__" + e.getMessage());
        if (msg != null)
            if (msg.code != 200) {
                dialog = new ErrorDialog(getActivity(), R.style.MyDarkDialog) {
                    @Override
                    public void confirm() {
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // MainActivity instance, so confirming returns the user to it.
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                };
                dialog.show();
            }
    }

    @Override
    public void isChoice(JsonObject jsonObject) {

        // Any non-null reply opens the choice screen. Test id 1 is sent with "simple" and every
        // other id with "current", both under the "is_history" key.
        if (jsonObject != null) {
            Intent intent = new Intent(getActivity(), TestReportChoiceActivity.class);
            intent.putExtra("test_id", testId);
            if (testId == 1) {
                intent.putExtra("is_history", "simple");
            } else {
                intent.putExtra("is_history", "current");
            }
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing the dialogs here stops them from staying on screen once the fragment is
        // destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }
}
