/*
 * Shows the result of one vocabulary test and guides the user to the next step. onViewCreated
 * reads the test id and history flag from the arguments, turns on JavaScript in four WebViews that
 * share one ReportWebInterface exposed as "Android", and asks ReportPresenter for the report and
 * for test completion. setReport stores scores and chart data on that shared interface, then loads
 * local chart pages and fills the count labels. isAllFinished either lists unfinished tests that
 * open their start screens or offers a total report. The total report request goes through
 * TotleReportPresenter to isChoice, which opens TestReportChoiceActivity; error dialogs are kept
 * in fields so onDestroy can dismiss them.
 */
package com.welvetix.evaluation.view.fragment.report;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.StartTestAdapter;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.TotleReportMvpView;
import com.welvetix.evaluation.contract.VocabularyReportMessage;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.presenter.TotleReportPresenter;
import com.welvetix.evaluation.utils.ProcessUtil;
import com.welvetix.evaluation.utils.UIUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Receives callbacks from both ReportPresenter and TotleReportPresenter; onStart, flipExam, onEnd,
 * getTickets, lookTickets and onGetDataCompleted are left empty here.
 */
public class VocabularyReportFragment extends Fragment implements ReportMvpView,TotleReportMvpView{


    /**
     * The four chart WebViews below are filled by ButterKnife.bind in onCreateView and are null
     * before it.
     */
    @BindView(R.id.wb_oral)
    WebView wb_oral;
    @BindView(R.id.wvQxd)
    WebView wvQxd;
    @BindView(R.id.webViewLevel)
    WebView wbLevel;
    @BindView(R.id.word_range)
    WebView word_range;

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

    @BindView(R.id.active_vac)
    TextView active_vac;
    @BindView(R.id.passive_vac)
    TextView passive_vac;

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

    @BindView(R.id.iv_help_active)
    ImageView help_active;
    @BindView(R.id.iv_help_passive)
    ImageView help_passive;


    private ReportPresenter reportPresenter;

    /**
     * One instance is registered on all four WebViews, so every page sees the values setReport
     * stores on it.
     */
    ReportWebInterface reportWebInterface;
    /**
     * Read from the arguments in onViewCreated, then passed to both presenters and forwarded to
     * TestReportChoiceActivity; Bundle.getInt gives 0 when the key is absent.
     */
    private Integer testId;

    /**
     * Set to true only in isAllFinished when every item is finished, and never set back to false
     * here.
     */
    boolean allFinished = false;

    private ErrorDialog dialog;
    /**
     * Compared with "history" in isAllFinished to hide the continue and total report controls.
     */
    private String isHistory;
    private StartTestAdapter adapter;
    /**
     * Holds only the unfinished items; the item click listener indexes it by list position, so it
     * must be the same list given to the adapter.
     */
    private List<StartTestItem.ItemsBean> data=null;
    private TokenErrorDialog tokenErrorDialog;
    Unbinder unbinder;
    /**
     * Replaced on each help tap; showPopupWindow builds a new window each time.
     */
    private PopupWindow mPopWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_vocabulary_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both controls start hidden, and isAllFinished decides which one to show once completion
        // data arrives.
        continueTest.setVisibility(View.GONE);
        bt_opetate.setVisibility(View.GONE);
        scrollView.setListView(lvStartTest);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, and is_history must be present because
        // isAllFinished calls equals on it.
        testId = getArguments().getInt("test_id");
        isHistory = getArguments().getString("is_history");
        reportWebInterface = new ReportWebInterface(getContext());
        super.onViewCreated(view, savedInstanceState);
        // wb_oral, wvQxd and wbLevel get the same settings: JavaScript on, zoom allowed and zoom
        // buttons shown.
        WebSettings webSettings = wb_oral.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);

        wb_oral.addJavascriptInterface(reportWebInterface, "Android");

        webSettings = wvQxd.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wvQxd.addJavascriptInterface(reportWebInterface, "Android");

        webSettings = wbLevel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        wbLevel.addJavascriptInterface(reportWebInterface, "Android");

        // word_range differs: zoom buttons are hidden, and the wide viewport and overview mode
        // make the page fit the view width.
        webSettings = word_range.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        word_range.addJavascriptInterface(reportWebInterface, "Android");

        // Sends two requests with the same id; their results arrive through setReport and
        // isAllFinished, and nothing here fixes which arrives first.
        reportPresenter = new ReportPresenter(this);
        reportPresenter.getVocabularyReport(testId);
        reportPresenter.isAllFinished(testId);



    }

    @Override
    public void setReport(Object message) {
        // A null message is ignored; any other message is cast to VocabularyReportMessage.
        if (message !=null){
            VocabularyReportMessage msg = (VocabularyReportMessage) message;
            // Code 200 fills the report and 401 shows the token dialog; any other code changes
            // nothing.
            if (msg.code == 200){
                Log.d("AAAAAAAAAA", "setReport: "+msg);
                // Only the first group of exams is charted. Each entry becomes {"name": ...,
                // "val": ...} with val made a Double, so a value of 12 is sent as 12.0.
                if (msg.data.exams!=null&&msg.data.exams.size()>0) {
                    List<List<VocabularyReportMessage.Exams>> list = msg.data.exams;
                    List<VocabularyReportMessage.Exams> ls = list.get(0);
                    JsonArray array = new JsonArray();

                    for (VocabularyReportMessage.Exams bean : ls) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", bean.name);
                        jsonObject.addProperty("val", Double.valueOf(bean.value));
                        array.add(jsonObject);

                    }

                    // Bar data is set only when exams is non-empty; otherwise the interface keeps
                    // whatever it held.
                    reportWebInterface.setBarDatas(array.toString());
                }
                reportWebInterface.setScore(String.valueOf(msg.data.score));
                reportWebInterface.setLevel(String.valueOf(msg.data.level));

                reportWebInterface.setCorrectValue(msg.data.count.correct,msg.data.count.error,msg.data.count.dunno);

                // beat must have at least one element; its first value is shown in String.valueOf
                // form followed by "%".
                numFace.setText(String.valueOf(msg.data.beat.get(0))+"%");

                // The pages load only after score, level, counts and bar data are stored on the
                // shared interface, so those values are already set when loading starts.
                wvQxd.loadUrl("file:///android_asset/jsWeb/correct.html");
                wb_oral.loadUrl("file:///android_asset/jsWeb/bar.html");
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");
                word_range.loadUrl("file:///android_asset/jsWeb/score_chl.html");

                // Passes the root view and the first beat value; intValue drops any fraction, so
                // 85.7 would pass as 85.
                ProcessUtil.oncreatProgessBar(getView() ,msg.data.beat.get(0).intValue());

                tv_brxtitle.setText(String.valueOf(msg.data.exams_title));
                correctCount.setText(String.valueOf(msg.data.count.correct));
                errorCount.setText(String.valueOf(msg.data.count.error));
                dunnoCount.setText(String.valueOf(msg.data.count.dunno));
                totleCount.setText(String.valueOf(msg.data.count.total));

                active_vac.setText(String.valueOf(msg.data.range.active_size));
                passive_vac.setText(String.valueOf(msg.data.range.passive_size));

                int totalSize = msg.data.range.active_size+msg.data.range.passive_size;



            }else if (msg.code == 401){
                // Kept in a field so onDestroy can dismiss it; the text comes from the server
                // message.
                tokenErrorDialog = new TokenErrorDialog(getActivity(), msg.message);
                tokenErrorDialog.show();
            }

        }

    }

    @Override
    public void isAllFinished(StartTestItem startTestItem) {

        // In history mode both continue controls are hidden and no list is built.
        if (isHistory.equals("history")){
            tvTest.setVisibility(View.GONE);
            bt_opetate.setVisibility(View.GONE);
        }else {

            List<StartTestItem.ItemsBean> allData = startTestItem.items;
            // Starts true, so an empty item list counts as all finished.
            boolean isFinished =true;
            for (StartTestItem.ItemsBean item : allData) {
                if (!item.finished){
                    isFinished=false;
                }
            }
            if (!isFinished) {
                // Collects only unfinished items, in server order, for the list and for the click
                // lookup.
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
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Chooses the start screen by app_label; an unknown label does nothing. No
                        // extras are passed to the started activity.
                        switch (data.get(position).app_label) {
                            case "speaking":
                                //口语
                                startActivity(new Intent(getActivity(), OralTestStartActivity.class));
                                break;
                            case "grammar":
                                //语法
                                startActivity(new Intent(getActivity(), GrammarTestStartActivity.class));
                                break;
                            case "vocabulary":
                                //词汇
                                startActivity(new Intent(getActivity(), VocabularyTestStartActivity.class));
                                break;
                            case "listening":
                                //听力
                                startActivity(new Intent(getActivity(), ListenTestStartActivity.class));
                                break;

                            default:
                                break;
                        }

                    }
                });
            }

            // When everything is finished, both the button and the label ask for the total report.
            if (isFinished){
                allFinished=true;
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
            }else {
                tvTest.setText("继续测试");
                continueTest.setVisibility(View.VISIBLE);
                bt_opetate.setVisibility(View.GONE);
                tvTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scrolls to the bottom, where the list of unfinished tests sits.
                        scrollView.fullScroll(View.FOCUS_DOWN);

                    }
                });
            }


        }
    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void flipExam(DataMessage dataMessage) {

    }

    @Override
    public void onEnd(EmptyMessage emptyMessage) {

    }

    /**
     * Both help icons open the same popup, anchored to whichever icon was tapped.
     */
    @OnClick({R.id.iv_help_active, R.id.iv_help_passive})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_help_active:
                showPopupWindow(help_active);
                break;
            case R.id.iv_help_passive:
                showPopupWindow(help_passive);
                break;
        }
    }

    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_help_hint, null);


        // The last argument makes the popup focusable. Setting a background lets outside touches
        // dismiss it on older platform versions.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        //以下拉方式显示popupwindow
        // 获取机器的物理像素密度
        DisplayMetrics metric = new DisplayMetrics();
        getResources().getDisplayMetrics();

        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Shows the popup below the icon, shifted left by 239 dp converted to pixels.
        mPopWindow.showAsDropDown(view, -UIUtils.dip2Px(239), 0);

    }


    /**
     * Creates a new presenter on each tap; the answer comes back through isChoice.
     */
    private void createTotleReport() {
        TotleReportPresenter totleReportPresenter = new TotleReportPresenter(this);
        totleReportPresenter.isChoice(testId);
    }

    /**
     * Any non-null reply opens the choice screen, and its content is not read. A testId of 1 sends
     * "simple", and any other id sends "current".
     */
    @Override
    public void isChoice(JsonObject jsonObject) {
        if (jsonObject != null){
                Intent intent = new Intent(getActivity(), TestReportChoiceActivity.class);
                intent.putExtra("test_id",testId);
                if (testId == 1){
                    intent.putExtra("is_history","simple");
                }else {
                    intent.putExtra("is_history","current");
                }
                startActivity(intent);
        }
    }
    @Override
    public void getTickets(TicketMessage message) {

    }


    @Override
    public void onGetDataCompleted() {

    }

    /**
     * The Throwable is not shown. Confirming opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * which closes the activities above an existing MainActivity instance.
     */
    @Override
    public void onGetDataError(Throwable e) {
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
    public void lookTickets(EmptyMessage message) {

    }

    /**
     * Dismisses any dialog still showing so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog !=null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog!=null){
            tokenErrorDialog.dismiss();
        }
    }
}
