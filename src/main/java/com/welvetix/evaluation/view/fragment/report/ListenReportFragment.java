/*
 * Shows a listening test report. On view creation it reads the test id and history flag from the
 * arguments, sets up three WebViews that share one ReportWebInterface exposed to JavaScript as
 * "Android", and asks ReportPresenter for the listening report and for the completion state of
 * every test section. setReport stores chart data, score and level on the shared bridge, then
 * loads the local HTML pages and fills the text views and the tag flow of suggestion categories.
 * isAllFinished either lists unfinished sections, where a tap opens the matching start activity,
 * or wires the label and button to TotleReportPresenter, whose isChoice callback opens
 * TestReportChoiceActivity. Error and token dialogs opened from the callbacks are dismissed in
 * onDestroy.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.StartTestAdapter;
import com.welvetix.evaluation.contract.ListeningReportMessage;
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
import com.welvetix.evaluation.view.customview.MyListView;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ListenReportFragment extends Fragment implements ReportMvpView,TotleReportMvpView{
    @BindView(R.id.wb_oral)
    WebView wb_oral;
    @BindView(R.id.wb_right)
    WebView wbRight;
    @BindView(R.id.webViewLevel)
    WebView wbLevel;
    @BindView(R.id.right_percent)
    TextView rightPercent;
    @BindView(R.id.num_face)
    TextView numFace;
    @BindView(R.id.gv)
    GridView gv;
    @BindView(R.id.tvTest)
    TextView tvTest;
    @BindView(R.id.tv_brxtitle)
    TextView tv_brxtitle;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowlayout;
    @BindView(R.id.bt_opetate)
    Button bt_opetate;
    @BindView(R.id.continueTest)
    TextView continueTest;
    @BindView(R.id.scrollView)
    ListScrollView scrollView;//继续测试
    @BindView(R.id.lv_start_test)
    MyListView lvStartTest;
    @BindView(R.id.tv_kynl)
    TextView tv_kynl;

    Unbinder unbinder;
    private ReportPresenter reportPresenter;
    private Integer testId;
    /**
     * One bridge object registered in all three WebViews, so every page is served from the same
     * stored values; setReport fills it before loading the pages.
     */
    ReportWebInterface reportWebInterface;
    boolean allFinished = false;
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;
    /**
     * Read from the "is_history" argument; the value "history" makes isAllFinished hide the test
     * controls and skip the completion logic.
     */
    private String isHistory;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_listen_report, container, false);
        unbinder = ButterKnife.bind(ListenReportFragment.this, view);
        // Both stay hidden until isAllFinished decides which one applies, so neither shows while
        // the request is pending.
        continueTest.setVisibility(View.GONE);
        bt_opetate.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present, or getArguments() returns null and this throws; a missing
        // "test_id" key reads as 0.
        testId = getArguments().getInt("test_id");
        isHistory = getArguments().getString("is_history");
        reportWebInterface = new ReportWebInterface(getContext());

        WebSettings webSettings = wb_oral.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        // Registered before any page is loaded, so the "Android" object already exists when a
        // page's script first runs.
        wb_oral.addJavascriptInterface(reportWebInterface, "Android");

         webSettings = wbRight.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wbRight.addJavascriptInterface(reportWebInterface, "Android");

        webSettings = wbLevel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //缩放操作
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wbLevel.addJavascriptInterface(reportWebInterface, "Android");

        reportPresenter = new ReportPresenter(this);
        // Two independent requests; their results come back through setReport and isAllFinished in
        // whichever order they finish.
        reportPresenter.getListenReport(testId);
        reportPresenter.isAllFinished(testId);
    }

    @Override
    public void setReport(Object object) {

        if (object != null) {
            // The presenter must hand over a ListeningReportMessage, or this cast throws
            // ClassCastException.
            ListeningReportMessage message = (ListeningReportMessage) object;
            if (message.code == 200) {
                // Only the first group of exams is charted. Each entry becomes a name/val pair
                // with the value parsed as a double, e.g. name "A" with value "75" gives
                // [{"name":"A","val":75.0}].
                if (message.data.exams != null && message.data.exams.size() > 0) {
                    //设置柱状图的值
                    List<ListeningReportMessage.Exams> ls = message.data.exams.get(0);
                    JsonArray array = new JsonArray();
                    for (ListeningReportMessage.Exams bean : ls) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", bean.name);
                        jsonObject.addProperty("val", Double.valueOf(bean.value));
                        array.add(jsonObject);
                    }
                    // Set before bar_120.html is loaded below, so the page can read the data when
                    // it starts.
                    reportWebInterface.setBarDatas(array.toString());

                }

                reportWebInterface.setScore(String.valueOf(message.data.score));
                reportWebInterface.setLevel(String.valueOf(message.data.level));

                // The score string is parsed and rounded to a whole percent, e.g. "82.6" becomes
                // "83%".
                rightPercent.setText(Math.round(Double.parseDouble(message.data.score)) + "%");
                numFace.setText(String.valueOf(message.data.beat.get(0)) + "%");
                wbRight.loadUrl("file:///android_asset/jsWeb/score2.html");
                wb_oral.loadUrl("file:///android_asset/jsWeb/bar_120.html");
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");
                // The same first beat entry drives the progress bar, truncated to an int, e.g.
                // 67.9 becomes 67.
                ProcessUtil.oncreatProgessBar(getView(), message.data.beat.get(0).intValue());
                tv_kynl.setText(String.valueOf(message.data.exams_title));
                tv_brxtitle.setText(message.data.suggestion.suggestion_title);
                List<ListeningReportMessage.Categories> list = message.data.suggestion.categories;
                List<String> dataList = new ArrayList<>();
                // Only the category names are kept; each becomes one tag in the flow layout.
                for (ListeningReportMessage.Categories categories : list) {
                    dataList.add(categories.category);
                }
                setFlow(dataList);
            } else if (message.code == 401) {
                tokenErrorDialog = new TokenErrorDialog(getActivity(), message.message);
                tokenErrorDialog.show();
            }
        }

    }

    @Override
    public void flipExam(DataMessage dataMessage) {

    }

    @Override
    public void onEnd(EmptyMessage emptyMessage) {

    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void isAllFinished(StartTestItem startTestItem) {
        // Viewing a past report shows no continue or generate controls, so the completion check is
        // skipped.
        if(isHistory.equals("history")){
            tvTest.setVisibility(View.GONE);
            bt_opetate.setVisibility(View.GONE);
        }else{
        List<StartTestItem.ItemsBean> allData = startTestItem.items;
        // Stays true only if no item is unfinished; an empty item list therefore counts as all
        // finished.
        boolean isFinished = true;
        for (StartTestItem.ItemsBean item : allData) {
            if (!item.finished) {
                isFinished = false;
            }
        }

        if (isFinished == false) {
            // Holds only the unfinished items, in order, so a list position in the click listener
            // indexes straight into this list.
            data = new ArrayList<>();
            for (StartTestItem.ItemsBean item : allData) {
                if (!item.finished) {
                    data.add(item);
                }
            }
            adapter = new StartTestAdapter(getActivity(), data);
            lvStartTest.setAdapter(adapter);

            lvStartTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The section label picks the start activity; a label not in these four cases
                    // does nothing.
                    switch (data.get(position).app_label) {
                        case "speaking":
                            startActivity(new Intent(getActivity(), OralTestStartActivity.class));
                            break;
                        case "grammar":
                            startActivity(new Intent(getActivity(), GrammarTestStartActivity.class));
                            break;
                        case "vocabulary":
                            startActivity(new Intent(getActivity(), VocabularyTestStartActivity.class));
                            break;
                        case "listening":
                            startActivity(new Intent(getActivity(), ListenTestStartActivity.class));
                            break;
                    }

                }
            });
        }

        // All finished: the label and the button both start the overall report flow through
        // createTotleReport.
        if (isFinished) {
            allFinished = true;
            tvTest.setText("生成英语水平总报");
            continueTest.setVisibility(View.GONE);
            bt_opetate.setVisibility(View.VISIBLE);
            bt_opetate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createTotleReport();
                }
            });
            tvTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createTotleReport();
                }
            });

        } else {
            // Some sections remain: the button is hidden and tapping the label scrolls the scroll
            // view to its bottom.
            tvTest.setText("继续测试");
            continueTest.setVisibility(View.VISIBLE);
            bt_opetate.setVisibility(View.GONE);
            tvTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        }
    }

    /**
     * Both are assigned in isAllFinished, and the item click listener reads data when a row is
     * tapped.
     */
    private StartTestAdapter adapter;
    private List<StartTestItem.ItemsBean> data = null;


    /**
     * Shows one tag per string. Each tag is inflated from the item layout with the flow layout as
     * parent but not attached, so its layout params apply.
     */
    public void setFlow(List<String> dataList) {
        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        flowlayout.setAdapter(new TagAdapter<String>(dataList) {
            @Override
            public View getView(FlowLayout parent, int position, String text) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_gridview_listen_report,
                        flowlayout, false);
                tv.setText(text);
                return tv;
            }
        });
    }

    /**
     * A new presenter is made for each tap; its answer arrives through isChoice.
     */
    private void createTotleReport() {
        TotleReportPresenter totleReportPresenter = new TotleReportPresenter(this);
        totleReportPresenter.isChoice(testId);
    }


    @Override
    public void isChoice(JsonObject jsonObject) {
        // A null result opens nothing.
        if(jsonObject!=null){
            Intent intent = new Intent(getActivity(), TestReportChoiceActivity.class);
            intent.putExtra("test_id",testId);
            // Test id 1 passes "simple" as is_history to the choice screen; any other id passes
            // "current".
            if(testId==1){
                intent.putExtra("is_history","simple");
            }else{
                intent.putExtra("is_history","current");
            }
            startActivity(intent);
        }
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
    public void onGetDataError(Throwable throwable) {
        // Confirming returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
        // activities above an existing MainActivity in the task.
        dialog = new ErrorDialog(getActivity(), R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each dialog is only created when an error or a 401 occurs, so the null checks cover
        // screens where it never appeared.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }
}
