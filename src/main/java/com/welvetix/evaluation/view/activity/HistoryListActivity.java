/*
 * Shows a user's past test reports. On creation the history list is fetched through
 * GetHistoryListPresenter, and each entry's finish date becomes a tile in a horizontal list. The
 * selected entry's full report is then requested through ReportPresenter. setReport fills the CEFR
 * level, the level web page, the radar chart and six exam-conversion tiles; clicks on those tiles
 * ask the presenter to convert a score, and the result comes back through flipExam. testId1,
 * dataCount and flipExamCount are shared across these callbacks, and reflash must run for an entry
 * before its report arrives, because setReport uses the web interface that reflash creates.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetHistoryListMvpView;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.HistoryList;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.GetHistoryListPresenter;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.view.customview.HorizontalListView;
import com.welvetix.evaluation.view.customview.RadarView;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryListActivity extends AppCompatActivity implements ReportMvpView,GetHistoryListMvpView {

    /**
     * Entries of the last successful history response; their positions match mData and the tiles
     * in the list.
     */
    private List<HistoryList.DataBean> listTimeData;
    /**
     * Position of the highlighted tile; it starts at 0, so the first entry is highlighted and
     * loaded first.
     */
    private int dataCount = 0;//列表索引
    /**
     * One map per tile with keys tvTime, tvTimeColor and tvColor, read by MyAdapter.getView; the
     * colour values are resource ids.
     */
    List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    View.OnClickListener btnHandler;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.wb_level)
    WebView wbLevel;
    @BindView(R.id.test_level)
    TextView testLevel;
    @BindView(R.id.textView28)
    TextView textView28;
    @BindView(R.id.gaokao)
    TextView gaokao;
    @BindView(R.id.gaokao_value)
    TextView gaokaoValue;
    @BindView(R.id.cet4)
    TextView cet4;
    @BindView(R.id.cet4_value)
    TextView cet4Value;
    @BindView(R.id.cet6)
    TextView cet6;
    @BindView(R.id.cet6_value)
    TextView cet6Value;
    @BindView(R.id.kaoyan)
    TextView kaoyan;
    @BindView(R.id.kaoyan_value)
    TextView kaoyanValue;
    @BindView(R.id.ielts)
    TextView ielts;
    @BindView(R.id.ielts_value)
    TextView ieltsValue;
    @BindView(R.id.toefl)
    TextView toefl;
    @BindView(R.id.toefl_value)
    TextView toeflValue;
    @BindView(R.id.bt_goto_report)
    TextView btGotoReport;
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.history_list)
    HorizontalListView historyList;
    private ReportPresenter reportPresenter;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    private ErrorDialog dialog;
    private GetHistoryListPresenter getHistoryListPresenter;
    private TokenErrorDialog tokenErrorDialog;
    @BindView(R.id.tv_test)
    TextView tv_test;

    /**
     * Test id the buttons act on. The value 1 is treated as having no real test: detail buttons do
     * nothing and the total report opens in "simple" mode. It is overwritten by each history entry
     * in turn and then by the loaded report's test_id.
     */
    private int testId1 = 1;
    private ReportWebInterface reportWebInterface;


    /**
     * Binds the views, then starts the history request, whose result arrives in onGetDataNext or
     * onGetDataError; the activity is also registered with MyApplication.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        ButterKnife.bind(this);


        tvTitle.setText("历史测试报告");
        getHistoryListPresenter = new GetHistoryListPresenter(this);
        getHistoryListPresenter.getData();


        MyApplication.getInstance().addActivity(this);

    }


    /**
     * Handles the four detail icons, the total report, retest, back and home. The shared intent
     * carries test_id and is_history, and each detail icon adds an index (oral 0, grammar 1,
     * vocabulary 2, listening 3). A detail screen is launched only when testId1 is not 1.
     */
    @OnClick({R.id.iv_oral, R.id.iv_grammer, R.id.iv_listen, R.id.iv_vac, R.id.bt_goto_report, R.id.tv_test, R.id.ll_back, R.id.iv_mine})
    public void onViewClicked(View view) {
        Intent intent = new Intent(this, TestReportActivity2.class);
        if (testId1 == 1) {
        }
        intent.putExtra("test_id", testId1);
        intent.putExtra("is_history", "history");
        switch (view.getId()) {
            case R.id.iv_vac: //词汇详情
                if (testId1 == 1) {

                } else {
                    intent.putExtra("index", 2);
                    startActivity(intent);
                }

                break;
            case R.id.iv_oral:
                if (testId1 == 1) {

                } else {
                    intent.putExtra("index", 0);
                    startActivity(intent);
                }

                break;

            case R.id.iv_grammer: //语法详情
                if (testId1 == 1) {

                } else {
                    intent.putExtra("index", 1);
                    startActivity(intent);
                }

                break;
            case R.id.iv_listen:
                if (testId1 == 1) {

                } else {
                    intent.putExtra("index", 3);
                    startActivity(intent);
                }

                break;
            case R.id.bt_goto_report: //测试评测
                Intent totalReportIntent = new Intent(HistoryListActivity.this, TestTotalReportActivity.class);
                totalReportIntent.putExtra("test_id", testId1);
                // While testId1 is still 1, the total report is told "simple" rather than
                // "history".
                if (testId1 == 1) {
                    totalReportIntent.putExtra("is_history", "simple");
                } else {
                    totalReportIntent.putExtra("is_history", "history");
                }

                startActivity(totalReportIntent);
                break;

            case R.id.tv_test://再次测试
                Intent testAgainIntent = new Intent(HistoryListActivity.this, TestAgainActivity.class);
                startActivity(testAgainIntent);

                break;

            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_mine:
                Intent mainIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity in the task and finishes the
                // screens above it, instead of stacking a new copy.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                break;
        }
    }


    /**
     * Receives the main report for the selected entry. On code 200 it records the test id, styles
     * the six exam tiles, shows the CEFR label, passes total_level to the web page and draws the
     * radar chart. Code 401 shows the token dialog, and any other code shows an error dialog whose
     * confirm returns to MainActivity.
     */
    @Override
    public void setReport(Object message) {

        if (message != null) {
            MainReportMessage msg = (MainReportMessage) message;
            if (msg.code == 200) {
                MainReportMessage.Exam_related_value examValue = msg.data.exam_related_value;
                testId1 = msg.data.test_id;
                enable(examValue.cet4, cet4,msg.data.test_id);
                enable(examValue.cet6, cet6,msg.data.test_id);
                enable(examValue.gaokao, gaokao,msg.data.test_id);
                enable(examValue.kaoyan, kaoyan,msg.data.test_id);
                enable(examValue.ielts, ielts,msg.data.test_id);
                enable(examValue.toefl, toefl,msg.data.test_id);

                testLevel.setText(msg.data.cefr);
                // reportWebInterface must already exist, and reflash creates it before requesting
                // this report. The level is set before the page loads so the page can read it
                // through the Android interface.
                reportWebInterface.setLevel(String.valueOf(msg.data.total_level));
                wbLevel.loadUrl("file:///android_asset/jsWeb/level.html");

                // results must hold at least four entries.
                MainReportMessage.Results rs0 = msg.data.results.get(0);
                MainReportMessage.Results rs1 = msg.data.results.get(1);
                MainReportMessage.Results rs2 = msg.data.results.get(2);
                MainReportMessage.Results rs3 = msg.data.results.get(3);

                // Six radar axes: slots 0 and 3 stay 0, and slots 1, 2, 4 and 5 take results 0, 3,
                // 1 and 2. Each level is scaled so that 15 maps to 100; for example, level 9 gives
                // 9*100/15 = 60.
                double[] data = {0, rs0.level * 100 / 15, rs3.level * 100 / 15, 0, rs1.level * 100 / 15, rs2.level * 100 / 15};


                radarView.setDatas(data);
                radarView.invalidate();

                Log.d("AAAAAAAAAA", "setReport: " + msg);
            } else if (msg.code == 401) {
                tokenErrorDialog = new TokenErrorDialog(HistoryListActivity.this, msg.message);
                tokenErrorDialog.show();

            } else {
                dialog = new ErrorDialog(HistoryListActivity.this, R.style.MyDarkDialog) {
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

    /**
     * Called with a converted exam value. The tile is found by the view id in examId, and its
     * label is replaced through enable, which counts the value now shown. Once two values are
     * shown, disableAll greys the remaining 换算 tiles.
     */
    @Override
    public void flipExam(DataMessage dataMessage) {

        TextView tv = (TextView) findViewById(dataMessage.examId);
        enable(dataMessage.data, tv,dataMessage.examId);
        if (flipExamCount == 2) {
            disableAll();
        }
    }

    @Override
    public void onEnd(EmptyMessage emptyMessage) {

    }

    @Override
    public void onStart(StartNewTest emptyMessage) {

    }

    /**
     * Number of exam tiles showing a value instead of 换算. reflash resets it, enable raises it, and
     * at 2 further conversion requests stop.
     */
    private int flipExamCount = 0;

    /**
     * Styles one exam tile from its server value. "disabled" shows a greyed 换算 with no listener
     * set here, and "enable" shows an active 换算 that requests a conversion on click. Anything else
     * is shown as the value itself and counted in flipExamCount; for example, the values enable,
     * 520 and disabled leave the count at 1.
     */
    private void enable(String value, TextView tv,final int testId) {
        if ("disabled".equals(value)) {
            tv.setBackgroundResource(R.drawable.invalid_name_dis);
            tv.setTextColor(Color.parseColor("#cbd7e1"));
            tv.setText("换算");
        } else if ("enable".equals(value)) {
            tv.setBackgroundResource(R.drawable.invalid_name);
            tv.setTextColor(Color.parseColor("#81a8c7"));
            tv.setText("换算");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing while the tile belongs to test id 1, and no request is
                    // sent once two values are shown. disableAll leaves listeners attached, so
                    // this check is what stops further requests.
                    if (testId == 1) {
                        ;
                    } else {
                        if (flipExamCount != 2) {
                            String examItem = "";
                            // The clicked view id picks the exam key sent to the presenter; an id
                            // outside the six leaves the key empty.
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
                    }
                }
            });
        } else {
            tv.setText(value);
            tv.setTextColor(Color.parseColor("#2f343d"));
            tv.setBackgroundColor(Color.TRANSPARENT);
            flipExamCount++;
        }
    }

    /**
     * Called once two conversions are shown; each tile is judged by its current text.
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
     * A tile still reading 换算 is greyed but keeps its click listener; any other text keeps the
     * value style.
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
     * Last history response code. onGetDataError uses it to tell a server failure (non-zero,
     * non-200) from a request that never produced a response (0).
     */
    private int code;

    /**
     * On code 200 with entries, shows the content panel, builds one tile map per entry, installs
     * the adapter and click handler, and loads the report for dataCount (0 on first load). With no
     * entries it shows the empty panel, and code 401 shows the token dialog. Other codes show
     * nothing here.
     */
    @Override
    public void onGetDataNext(HistoryList historyList) {
        code = historyList.code;

        if (historyList.code == 200) {
            listTimeData = historyList.data;
            if (listTimeData != null && listTimeData.size() > 0) {
                ll_content.setVisibility(View.VISIBLE);
                ll_no_content.setVisibility(View.GONE);

                //添加集合
                for (int i = 0; i < listTimeData.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();

                    // finish_time must be at least 10 characters long; for a yyyy-MM-dd... string,
                    // characters 5 to 9 give MM-dd.
                    String time = listTimeData.get(i).finish_time.substring(5, 10);//截取8-30、 9-16这种 月-日期的格式

                    // After the loop, testId1 holds the last entry's id until setReport replaces
                    // it.
                    testId1 = listTimeData.get(i).id;
                    map.put("tvTime", time);
                    // Only the first tile starts highlighted, matching dataCount 0.
                    if (i == 0) {
                        map.put("tvTimeColor", R.color.deep_sky_blue);
                        map.put("tvColor", R.color.neon_blue);
                    } else {
                        map.put("tvTimeColor", R.color.greyblue);
                        map.put("tvColor", R.color.duck_egg_blue_two);
                    }
                    mData.add(map);


                }


                final MyAdapter adapter = new MyAdapter(this);
                this.historyList.setAdapter(adapter);


// 添加监听事件
                this.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        Map<String, Object> map = new HashMap<String, Object>();

                        String time = listTimeData.get(position).finish_time.substring(5, 10);

                        map.put("tvTime", time);
                        map.put("tvTimeColor", R.color.deep_sky_blue);
                        map.put("tvColor", R.color.neon_blue);

                        Map<String, Object> map2 = new HashMap<String, Object>();
                        String time2 = listTimeData.get(dataCount).finish_time.substring(5, 10);

                        map2.put("tvTime", time2);
                        map2.put("tvTimeColor", R.color.greyblue);
                        map2.put("tvColor", R.color.duck_egg_blue_two);


                        // The old position is reset before the new one is set, so tapping the
                        // already selected tile leaves it highlighted.
                        mData.set(dataCount, map2);
                        mData.set(position, map);


                        adapter.notifyDataSetChanged();

                        dataCount = position;


                        reflash(position);


                    }
                });
                reflash(dataCount);

            } else {
                ll_content.setVisibility(View.GONE);
                ll_no_content.setVisibility(View.VISIBLE);

            }

        } else if (code == 401) {
            tokenErrorDialog = new TokenErrorDialog(HistoryListActivity.this, historyList.message);
            tokenErrorDialog.show();
        }

    }


    /**
     * Requests the report for entry number and prepares the level WebView. Each call makes a new
     * presenter and web interface and resets flipExamCount, so the new report's tiles start
     * uncounted.
     */
    private void reflash(int number) {
        reportPresenter = new ReportPresenter(this);
        reportPresenter.getMainReport(listTimeData.get(number).id);

        flipExamCount = 0;

        reportWebInterface = new ReportWebInterface(HistoryListActivity.this);
        WebSettings webSettings = wbLevel.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true);
        // Exposes the interface to the page's script under the name "Android"; setReport loads the
        // page after setting the level on it.
        wbLevel.addJavascriptInterface(reportWebInterface, "Android");

    }

    @Override
    public void onGetDataCompleted() {


    }

    /**
     * Shows the error dialog only if an earlier response stored a code other than 0 and 200.
     */
    @Override
    public void onGetDataError(Throwable e) {
        if (code != 0 && code != 200) {
            dialog = new ErrorDialog(HistoryListActivity.this, R.style.MyDarkDialog) {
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


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Cached child views of one history tile, stored as the tag of the row view.
     */
    public final class ViewHolder {
        public TextView itemTvTime, itemTvColor;
        public LinearLayout itemLlBg;
    }


    /**
     * Adapter over mData. getItem and getItemId return fixed placeholder values, so only getCount
     * and getView carry data.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;


        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_history, null);
                holder.itemTvTime = (TextView) convertView.findViewById(R.id.item_tv_time);
                holder.itemTvColor = (TextView) convertView.findViewById(R.id.item_tv_color);

                holder.itemLlBg = (LinearLayout) convertView.findViewById(R.id.item_ll_bg);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Colour entries are stored as Integer resource ids and turned back into ints by
            // parsing their text.
            holder.itemTvColor.setBackgroundResource(Integer.parseInt(String.valueOf(mData.get(position).get("tvColor"))));
            holder.itemTvTime.setTextColor(getResources().getColor(Integer.parseInt(String.valueOf(mData.get(position).get("tvTimeColor")))));
            holder.itemTvTime.setText(String.valueOf(mData.get(position).get("tvTime")));

            return convertView;
        }


    }


    /**
     * Dismisses any dialog still showing so it does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null)
            dialog.dismiss();

        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }

}
