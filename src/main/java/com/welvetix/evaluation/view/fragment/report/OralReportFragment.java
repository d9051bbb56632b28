/*
 * Shows the speaking-test report for the test_id and is_history arguments. onViewCreated sets up
 * four WebViews that share one ReportWebInterface, then asks ReportPresenter for the speaking
 * report and for each section's finished state; the answers return through setReport and
 * isAllFinished. setReport stores the chart values in the interface and loads the local chart
 * pages, while isAllFinished chooses between the unfinished-test list and the total-report action.
 * A network failure opens an error dialog that leads back to MainActivity, and onDestroy dismisses
 * any dialog still open.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.StartTestAdapter;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.SpeakingReportMessage;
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

/**
 * Speaking-test report screen: overall score, accuracy and fluency, level and the per-part bars,
 * then either the unfinished tests or the total-report action, as in the other section reports.
 */
public class OralReportFragment extends Fragment implements ReportMvpView, TotleReportMvpView {
    /**
     * Each WebView loads one local chart page in setReport.
     */
    @BindView(R.id.wb_oral)
    WebView wb_oral;
    @BindView(R.id.wb_right)
    WebView wbRight;
    @BindView(R.id.wb_speak)
    WebView wbSpeak;
    @BindView(R.id.webViewLevel)
    WebView wbLevel;
    /**
     * Shows the first beat value followed by a percent sign.
     */
    @BindView(R.id.num_face)
    TextView numFace;
    @BindView(R.id.tvTest)
    TextView tvTest;
    @BindView(R.id.tv_brxtitle)
    TextView tv_brxtitle;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout flowlayout;
    /**
     * Total-report button, shown only when every section is finished.
     */
    @BindView(R.id.bt_opetate)
    Button bt_opetate;
    /**
     * Label for the unfinished-test list, visible only when some sections remain.
     */
    @BindView(R.id.continueTest)
    TextView continueTest;
    @BindView(R.id.scrollView)
    ListScrollView scrollView;
    @BindView(R.id.lv_start_test)
    MyListView lvStartTest;
    @BindView(R.id.tv_kynl)
    TextView tv_kynl;

    Unbinder unbinder;
    private ReportPresenter reportPresenter;
    /**
     * Read from the arguments, sent to both presenters and passed on to the report-choice screen.
     */
    private Integer testId;
    ReportWebInterface reportWebInterface;
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;
    /**
     * The value "history" hides both follow-up actions.
     */
    private String isHistory;
    private StartTestAdapter adapter;
    /**
     * The unfinished sections in server order; rebuilt on each isAllFinished call and read by
     * position in the list's click handler.
     */
    private List<StartTestItem.ItemsBean> data = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oral_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both follow-up controls start hidden until isAllFinished decides which one applies.
        continueTest.setVisibility(View.GONE);
        bt_opetate.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getInt returns 0 when test_id is absent.
        testId = getArguments().getInt("test_id");
        isHistory = getArguments().getString("is_history");
        // One interface object serves all four pages, so each reads what setReport stores.
        reportWebInterface = new ReportWebInterface(getContext());
        // Each page gets JavaScript, window opening and zoom controls, plus the shared object
        // exposed under the name Android.
        for (WebView webView : new WebView[]{wb_oral, wbRight, wbSpeak, wbLevel}) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(true);
            webView.addJavascriptInterface(reportWebInterface, "Android");
        }

        reportPresenter = new ReportPresenter(this);
        // These are two separate requests; their replies arrive in setReport and isAllFinished.
        reportPresenter.getSpeakingReport(testId);
        reportPresenter.isAllFinished(testId);
    }

    @Override
    public void setReport(Object object) {
        // A null reply, or a code other than 200 or 401, leaves the screen unchanged.
        if (object != null) {
            SpeakingReportMessage message = (SpeakingReportMessage) object;
            if (message.code == 200) {
                // Without exams, the bar data is not set.
                if (message.data.exams != null) {
                    // exams is typed Object: read it back as the bean's {"exams_value":[...]} form.
                    Gson gson = new Gson();
                    SpeakingReportMessage.Exams exams = gson.fromJson(gson.toJsonTree(message.data.exams),
                            SpeakingReportMessage.Exams.class);
                    // Builds [{"name":..., "val":...}, ...] from each part in order, so two parts
                    // give a two-element array, which is handed to the bar page as a string.
                    JsonArray array = new JsonArray();
                    for (SpeakingReportMessage.Exams_value bean : exams.exams_value) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", bean.name);
                        jsonObject.addProperty("val", bean.value);
                        array.add(jsonObject);
                    }
                    reportWebInterface.setBarDatas(array.toString());
                }
                SpeakingReportMessage.Total_score totalScore = message.data.total_score;
                // The score, accuracy, fluency and level go into the interface before any of the
                // loadUrl calls below.
                reportWebInterface.setScore(String.valueOf(totalScore.main.value));
                reportWebInterface.setSpeakLevle(totalScore.accu.value, totalScore.flue.value);
                reportWebInterface.setLevel(String.valueOf(message.data.level));

                // Assumes beat has at least one entry; its first value is shown as a percentage,
                // so 73 becomes "73%".
                numFace.setText(String.valueOf(message.data.beat.get(0)) + "%");
                wbRight.loadUrl("file:///android_asset/jsWeb/score.html");
                wbSpeak.loadUrl("file:///android_asset/jsWeb/speak_level.html");
                wb_oral.loadUrl("file:///android_asset/jsWeb/bar.html");
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");
                // The same first beat value drives the progress bar drawn inside this fragment's
                // view.
                ProcessUtil.oncreatProgessBar(getView(), message.data.beat.get(0));
                tv_kynl.setText(String.valueOf(message.data.exams_title));
                tv_brxtitle.setText(message.data.suggestion.suggestion_title);
                // Each suggestion category name becomes one tag in the flow layout.
                List<String> dataList = new ArrayList<>();
                for (SpeakingReportMessage.Categories categories : message.data.suggestion.categories) {
                    dataList.add(categories.category);
                }
                setFlow(dataList);
            } else if (message.code == 401) {
                // Code 401 shows the token-error dialog with the server's message; the dialog is
                // kept so onDestroy can dismiss it.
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
        // History reports show neither the continue prompt nor the total-report button.
        if (isHistory.equals("history")) {
            tvTest.setVisibility(View.GONE);
            bt_opetate.setVisibility(View.GONE);
        } else {
            // Stays true only if no item is unfinished, so an empty items list counts as all
            // finished.
            boolean isFinished = true;
            data = new ArrayList<>();
            for (StartTestItem.ItemsBean item : startTestItem.items) {
                if (!item.finished) {
                    isFinished = false;
                    data.add(item);
                }
            }

            // Both the prompt text and the button start the total-report request.
            if (isFinished) {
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
                // The list shows only the unfinished items collected above.
                adapter = new StartTestAdapter(getActivity(), data);
                lvStartTest.setAdapter(adapter);
                lvStartTest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Opens the intro screen for the tapped section by its app_label; only
                        // speaking, grammar, vocabulary and listening are matched, and any other
                        // label does nothing.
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
                tvTest.setText("继续测试");
                continueTest.setVisibility(View.VISIBLE);
                // The button stays hidden, leaving the prompt and the list as the way forward.
                bt_opetate.setVisibility(View.GONE);
                tvTest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The prompt scrolls the outer page all the way to the bottom.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        }
    }

    /**
     * Shows each string as a tag inflated from the listen-report item layout.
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
     * A new presenter is made for each request; its answer returns through isChoice.
     */
    private void createTotleReport() {
        TotleReportPresenter totleReportPresenter = new TotleReportPresenter(this);
        totleReportPresenter.isChoice(testId);
    }

    @Override
    public void isChoice(JsonObject jsonObject) {
        // A null reply opens nothing. Test id 1 sends is_history "simple" and any other id sends
        // "current", so id 7 gives "current".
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
    public void getTickets(TicketMessage message) {

    }

    @Override
    public void lookTickets(EmptyMessage message) {

    }

    @Override
    public void onGetDataCompleted() {

    }

    /**
     * The confirm action sends the user to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes
     * the activities above an existing MainActivity in the task.
     */
    @Override
    public void onGetDataError(Throwable throwable) {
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
        // Dismisses dialogs that are still showing, so they do not outlive the fragment's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }
}
