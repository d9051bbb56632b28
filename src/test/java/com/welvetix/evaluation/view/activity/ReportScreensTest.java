/*
 * Checks the report screens against a test finished through the app's presenters: the total
 * report, exam conversion, report choice with ticket claiming, section report tabs, history and
 * sharing. finished() signs up, answers grammar and listening items whose option text is in a
 * fixed list, and ends both sections; each test then opens screens with open(), follows started
 * intents with next(), and reads widget state, RadarView data and ReportWebInterface values
 * through reflection. Each open() and click() is followed by Host.settle() before anything on
 * screen is read.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.BaseMvpView;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.contract.GetListeningMvpView;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.presenter.GetGrammarPersenter1;
import com.welvetix.evaluation.presenter.GetListeningPersenter;
import com.welvetix.evaluation.presenter.GrammarEndPersenter;
import com.welvetix.evaluation.presenter.GrammarStartPersenter;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.presenter.SendGrammarPersenter1;
import com.welvetix.evaluation.presenter.SendListeningPersenter;
import com.welvetix.evaluation.view.customview.RadarView;
import com.welvetix.evaluation.view.customview.ReportWebInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    @Before
    public void startServer() throws Exception {
        // Runs before each test, so every test starts from what Host.start() sets up.
        Host.start();
    }

    /**
     * Grammar: nine of the 25 items right (the other choices and all corrections "don't know"), level 5; listening:
     * four of the seven dialogue questions right, level 4; both ended, speaking and vocabulary not taken.
     */
    private static Host finished(String phone) throws Exception {
        Host h = Host.signUp(phone);
        // One list covers both sections; an option counts as chosen whenever its text appears
        // here, whichever section it belongs to.
        List<String> right = Arrays.asList("had left", "were", "has been read", "hearing", "the better", "did he come", "came",
                "having finished", "the salt", "at six", "by underground", "the seat is free");
        // Both sections are started and their questions requested before any answer; after
        // settling, the questions are read back with h.last.
        new GrammarStartPersenter(h.view(BaseMvpView.class)).sendGrammarStart();
        new GetGrammarPersenter1(h.view(GetGrammarMvpView.class)).GetMessge();
        SendListeningPersenter listening = new SendListeningPersenter(h.view(ListeningEndMvpView.class));
        listening.sendListeningStart();
        new GetListeningPersenter(h.view(GetListeningMvpView.class)).getQuestions1();
        Host.settle();
        for (GrammarMassage1.DataBean q : h.last(GrammarMassage1.class).data) {
            List<Integer> ids = new ArrayList<>();
            for (GrammarMassage1.DataBean.ChoicesBean c : q.choices) {
                if (right.contains(c.choice)) {
                    ids.add(c.id);
                }
            }
            // An empty selection is sent as the single id 0; every question gets its own presenter
            // and settle.
            new SendGrammarPersenter1(h.view(GetGrammarMvpView.class)).sendGrammar(q.id, ids.isEmpty() ? Arrays.asList(0) : ids);
            Host.settle();
        }
        // Ending grammar is not settled on its own; the settle after the first listening answer
        // covers it.
        new GrammarEndPersenter(h.view(GrammarEndMvpView.class)).grammarEnd();
        for (ListeningMessage1.DataBeanX clip : h.last(ListeningMessage1.class).data) {
            List<Integer> ids = new ArrayList<>();
            List<Integer> options = new ArrayList<>();
            // ids and options are parallel: options[k] starts at 0 for question ids[k] and is
            // replaced by the id of an option whose text is in right, the last match if there are
            // several.
            for (ListeningMessage1.DataBeanX.DataBean q : clip.data) {
                ids.add(q.id);
                options.add(0);
                for (ListeningMessage1.DataBeanX.DataBean.OptionsBean o : q.options) {
                    if (right.contains(o.option)) {
                        options.set(options.size() - 1, o.id);
                    }
                }
            }
            // One request per clip, carrying all of that clip's answers.
            listening.sendListeningResponse1(ids, options);
            Host.settle();
        }
        listening.sendListeningEnd();
        Host.settle();
        return h;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        Host.settle();
        return a;
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Fails when performClick returns false, meaning the view had no click listener, then settles.
     */
    private static void click(View v) throws Exception {
        assertTrue(v.performClick());
        Host.settle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first list of every TextView under v, v included; buttons and edit texts count too.
     */
    private static List<TextView> texts(View v) {
        List<TextView> list = new ArrayList<>();
        if (v instanceof TextView) {
            list.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                list.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return list;
    }

    /**
     * Reads RadarView's private datas field, the six values the chart was given.
     */
    private static double[] radar(Activity a) {
        return ReflectionHelpers.getField((RadarView) a.findViewById(R.id.radarView), "datas");
    }

    /**
     * Works on an activity or a fragment, whichever holds a reportWebInterface field.
     */
    private static ReportWebInterface bridge(Object screen) {
        return ReflectionHelpers.getField(screen, "reportWebInterface");
    }

    /**
     * The resource id the background drawable was inflated from, as recorded by Robolectric's
     * shadow.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Integer arithmetic truncates before widening: 4*100/15 = 26 and 5*100/15 = 33, so the
     * listening level 4 lands at index 2 and the grammar level 5 at index 4.
     */
    private static final double[] LEVELS = {0, 0, 4 * 100 / 15, 0, 5 * 100 / 15, 0};

    @Test
    public void totalReportShowsTheSampleLoggedOutAndTheUsersLevelsLoggedIn() throws Exception {
        // Write permission is granted before any report screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = open(MainActivity.class, new Intent());
        assertEquals("测试报告样本", text(home, R.id.tv_report_history));
        click(home.findViewById(R.id.tv_report_history));
        Intent sampleIntent = next(home, TestTotalReportActivity.class);
        assertEquals("simple", sampleIntent.getStringExtra("is_history"));
        TestTotalReportActivity sample = open(TestTotalReportActivity.class, sampleIntent);
        assertEquals("水平测试报告-样本", text(sample, R.id.tv_title));
        // The sample greys the speaking and listening icons, hides the share button while keeping
        // its space, and hides the ll1_all block.
        assertEquals(R.drawable.oral_gray, background(sample.findViewById(R.id.iv_oral)));
        assertEquals(R.drawable.listen_gray, background(sample.findViewById(R.id.iv_listen)));
        assertEquals(View.INVISIBLE, sample.findViewById(R.id.iv_mine).getVisibility());
        assertEquals(View.GONE, sample.findViewById(R.id.ll1_all).getVisibility());
        assertEquals("开始测试", text(sample, R.id.bt_test_again));
        // Same truncation as LEVELS: 13*100/15 = 86, 14*100/15 = 93 and 10*100/15 = 66.
        assertArrayEquals(new double[]{0, 13 * 100 / 15, 14 * 100 / 15, 0, 13 * 100 / 15, 10 * 100 / 15}, radar(sample), 0);
        assertEquals("C1", text(sample, R.id.test_level));
        assertEquals("13", bridge(sample).getLevel());
        // In the sample, the grammar icon starts nothing.
        click(sample.findViewById(R.id.iv_grammer));
        assertNull(shadowOf(sample).getNextStartedActivity());

        // After finishing a test the home label changes and its intent carries that test's id.
        Host h = finished("13660001401");
        home = open(MainActivity.class, new Intent());
        assertEquals("上次测试报告", text(home, R.id.tv_report_history));
        click(home.findViewById(R.id.tv_report_history));
        Intent mine = next(home, TestTotalReportActivity.class);
        assertEquals(h.testId, mine.getIntExtra("test_id", 0));
        TestTotalReportActivity report = open(TestTotalReportActivity.class, mine);
        assertEquals("英语水平测试总报告", text(report, R.id.tv_title));
        assertEquals(R.drawable.vocabulary_copy_3, background(report.findViewById(R.id.iv_grammer)));
        assertEquals(View.VISIBLE, report.findViewById(R.id.iv_mine).getVisibility());
        assertArrayEquals(LEVELS, radar(report), 0);
        assertEquals("Pre-A1", text(report, R.id.test_level));
        assertEquals("2", bridge(report).getLevel());
        // From a real report the grammar icon opens the section report at index 1 for the same
        // test.
        click(report.findViewById(R.id.iv_grammer));
        Intent detail = next(report, TestReportActivity2.class);
        assertEquals(1, detail.getIntExtra("index", -1));
        assertEquals(h.testId, detail.getIntExtra("test_id", 0));
    }

    @Test
    public void examConversionShowsTwoValuesAtMost() throws Exception {
        Host h = finished("13660001402");
        TestTotalReportActivity report = open(TestTotalReportActivity.class,
                new Intent().putExtra("test_id", h.testId).putExtra("is_history", "history"));
        TextView cet4 = report.findViewById(R.id.cet4);
        TextView gaokao = report.findViewById(R.id.gaokao);
        TextView toefl = report.findViewById(R.id.toefl);
        // Unconverted values show the placeholder in #81a8c7.
        assertEquals("换算", toefl.getText().toString());
        assertEquals(Color.parseColor("#81a8c7"), toefl.getCurrentTextColor());
        // After two values are converted the third turns #cbd7e1 and its click leaves the
        // placeholder in place.
        click(cet4);
        assertEquals("95", cet4.getText().toString());
        click(gaokao);
        assertEquals("20", gaokao.getText().toString());
        assertEquals(Color.parseColor("#cbd7e1"), toefl.getCurrentTextColor());
        click(toefl);
        assertEquals("换算", toefl.getText().toString());
        // A new screen for the same test shows the same conversions, so they outlive the screen.
        TestTotalReportActivity again = open(TestTotalReportActivity.class,
                new Intent().putExtra("test_id", h.testId).putExtra("is_history", "history"));
        assertEquals("95", text(again, R.id.cet4));
        assertEquals("20", text(again, R.id.gaokao));
        assertEquals("换算", text(again, R.id.toefl));
    }

    @Test
    public void aClaimedTicketOfTheChosenReportTypeIsInMyCoupons() throws Exception {
        Host h = finished("13660001403");
        TestReportChoiceActivity choice = open(TestReportChoiceActivity.class,
                new Intent().putExtra("test_id", h.testId).putExtra("is_history", "current"));
        // The second checkbox leads to a total report of type 6.
        click(choice.findViewById(R.id.CheckBox2));
        Intent total = next(choice, TestTotalReportActivity.class);
        assertEquals(6, total.getIntExtra("type", 0));
        TestTotalReportActivity report = open(TestTotalReportActivity.class, total);
        // This type shows the ll2_all block with two ticket titles and hides ll3_all.
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll2_all).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.ll3_all).getVisibility());
        assertEquals("雅思口语小班", text(report, R.id.tv1_title));
        assertEquals("托福全程班", text(report, R.id.tv2_title));
        click(report.findViewById(R.id.ll2_all));
        assertEquals(View.VISIBLE, report.findViewById(R.id.ll2_big).getVisibility());
        assertEquals("听说读写全程辅导。", text(report, R.id.tv_context2_big));
        // Claiming a ticket first shows a consent dialog; agreeing dismisses it and starts the
        // coupons screen.
        click(report.findViewById(R.id.bt_get2));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        click(consent.findViewById(R.id.agree));
        assertFalse(consent.isShowing());
        GiftQuanActivity mine = open(GiftQuanActivity.class, next(report, GiftQuanActivity.class));
        assertEquals(1, ((ExpandableListView) mine.findViewById(R.id.elv)).getExpandableListAdapter().getGroupCount());
        String shown = "";
        // All texts are joined with "|" so a failure message shows everything on screen; only the
        // claimed ticket's wording may appear.
        for (TextView t : texts(mine.getWindow().getDecorView())) {
            shown += t.getText() + "|";
        }
        assertTrue(shown, shown.contains("托福") && !shown.contains("雅思"));
    }

    @Test
    public void sectionTabsShowTheirReportsAndUnfinishedOnesLeadToTheirIntro() throws Exception {
        Host h = finished("13660001404");
        // Index 1 opens the screen on the grammar tab.
        TestReportActivity2 screen = open(TestReportActivity2.class, new Intent()
                .putExtra("index", 1).putExtra("test_id", h.testId).putExtra("is_history", "current"));
        assertEquals("语法测试报告", text(screen, R.id.reportTitle));
        Fragment grammar = ReflectionHelpers.getField(screen, "grammarReportFragment");
        View g = grammar.getView();
        // The counts follow finished(): 9 right, 0 wrong, 16 unanswered out of 25; the bridge
        // hands the same counts to the web chart as JSON.
        assertEquals("9", text(g, R.id.correctCount));
        assertEquals("0", text(g, R.id.errorCount));
        assertEquals("16", text(g, R.id.dunnoCount));
        assertEquals("25", text(g, R.id.totleCount));
        assertEquals("5", bridge(grammar).getLevel());
        assertEquals("{\"error\":0,\"correct\":9,\"dunno\":16}", bridge(grammar).getCorrectValue());
        assertEquals("继续测试", text(g, R.id.tvTest));
        ListView unfinished = g.findViewById(R.id.lv_start_test);
        // One row for each of the three sections not yet ended.
        assertEquals(3, unfinished.getAdapter().getCount());
        // The neighbouring tabs, not taken yet, already hold their (empty) reports.
        Fragment oral = ReflectionHelpers.getField(screen, "oralReportFragment");
        assertEquals("各题型得分(%)", text(oral.getView(), R.id.tv_kynl));
        assertEquals("{\"v1\":0,\"v2\":0}", bridge(oral).getSpeakLevle());
        Fragment vocabularyReport = ReflectionHelpers.getField(screen, "vocabularyReportFragment");
        assertEquals("60", text(vocabularyReport.getView(), R.id.totleCount));
        assertEquals("0", text(vocabularyReport.getView(), R.id.passive_vac));

        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // The click goes to the custom view's parent, the tab view that switches tabs.
        click((View) tabs.getTabAt(3).getCustomView().getParent());
        assertEquals("听力测试报告", text(screen, R.id.reportTitle));
        Fragment listen = ReflectionHelpers.getField(screen, "listenReportFragment");
        assertEquals("27%", text(listen.getView(), R.id.right_percent));
        assertEquals("4", bridge(listen).getLevel());

        // Vocabulary was never taken, so its tab starts its intro with count "1" instead of
        // showing a report.
        click((View) tabs.getTabAt(2).getCustomView().getParent());
        Intent vocabulary = next(screen, VocabularyTestStartActivity.class);
        assertEquals("1", vocabulary.getStringExtra("count"));
        // getView without a recycled row builds a fresh row to pass as the clicked view; the first
        // unfinished row opens the speaking intro.
        unfinished.performItemClick(unfinished.getAdapter().getView(0, null, unfinished), 0, 0);
        next(screen, OralTestStartActivity.class);
    }

    @Test
    public void historyShowsFinishedTestsWithTheirLevels() throws Exception {
        Host h = finished("13660001405");
        // The first test is ended, a second one started, its grammar ended with nothing answered,
        // and it is ended too, so history holds two finished tests.
        ReportPresenter tests = new ReportPresenter(h.view(ReportMvpView.class));
        tests.endTest();
        Host.settle();
        // A second test: grammar ended unanswered, then finished.
        tests.startNewTest();
        Host.settle();
        new GrammarEndPersenter(h.view(GrammarEndMvpView.class)).grammarEnd();
        Host.settle();
        tests.endTest();
        Host.settle();

        HistoryListActivity history = open(HistoryListActivity.class, new Intent());
        assertEquals("历史测试报告", text(history, R.id.tv_title));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_content).getVisibility());
        AdapterView<?> strip = history.findViewById(R.id.history_list);
        assertEquals(2, strip.getAdapter().getCount());
        // Before any row is picked, the radar holds six zeros and the level reads "-".
        assertArrayEquals(new double[6], radar(history), 0);
        assertEquals("-", text(history, R.id.test_level));
        // Row 1 is the test whose answers give LEVELS.
        strip.performItemClick(strip.getChildAt(1), 1, 0);
        Host.settle();
        // Rows are rebuilt with getView to read their colours: the picked row deep sky blue, the
        // other greyblue; the picked time text is five characters long.
        TextView newest = strip.getAdapter().getView(0, null, strip).findViewById(R.id.item_tv_time);
        TextView selected = strip.getAdapter().getView(1, null, strip).findViewById(R.id.item_tv_time);
        assertEquals(5, selected.getText().length());
        assertEquals(history.getResources().getColor(R.color.deep_sky_blue), selected.getCurrentTextColor());
        assertEquals(history.getResources().getColor(R.color.greyblue), newest.getCurrentTextColor());
        assertArrayEquals(LEVELS, radar(history), 0);
        assertEquals("Pre-A1", text(history, R.id.test_level));
        assertEquals("2", bridge(history).getLevel());
        click(history.findViewById(R.id.bt_goto_report));
        Intent report = next(history, TestTotalReportActivity.class);
        assertEquals(h.testId, report.getIntExtra("test_id", 0));
        assertEquals("history", report.getStringExtra("is_history"));
        // tv_test leads to the test overview screen.
        click(history.findViewById(R.id.tv_test));
        next(history, TestAgainActivity.class);
    }

    @Test
    public void sharingReportsSuccessFromTheReportsOpenedFromHistory() throws Exception {
        Host h = finished("13660001406");
        // The finished test must be ended before history lists it.
        new ReportPresenter(h.view(ReportMvpView.class)).endTest();
        Host.settle();
        HistoryListActivity history = open(HistoryListActivity.class, new Intent());
        click(history.findViewById(R.id.bt_goto_report));
        TestTotalReportActivity report = open(TestTotalReportActivity.class, next(history, TestTotalReportActivity.class));
        // The share popup closes once a target is picked, and the first ShareAction log entry
        // names that target.
        click(report.findViewById(R.id.iv_mine));
        PopupWindow pop = ReflectionHelpers.getField(report, "sharePopu");
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.we_chat));
        assertFalse(pop.isShowing());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("WEIXIN: "));
        // The total report's listener shows a toast only on error or cancel.
        assertNull(ShadowToast.getLatestToast());

        // The listening icon opens its section report, whose own share popup logs the second entry
        // and shows a success toast, unlike the total report.
        click(report.findViewById(R.id.iv_listen));
        TestReportActivity2 section = open(TestReportActivity2.class, next(report, TestReportActivity2.class));
        assertEquals("听力测试报告", text(section, R.id.reportTitle));
        click(section.findViewById(R.id.iv_mine));
        pop = ReflectionHelpers.getField(section, "sharePopu");
        click(pop.getContentView().findViewById(R.id.blog));
        assertEquals("SINA: hello", ShadowLog.getLogsForTag("ShareAction").get(1).msg);
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }
}
