/*
 * Tests the home screen against a test server that Host starts before each test: the logged-in
 * summary of a finished test, the logged-out buttons, the radar when a skill is missing, and the
 * double back press to exit. Server state is built by calling the app's presenters directly and
 * waiting with Host.settle. MainActivity is created only afterwards, so its own load sees that
 * state. Radar contents are read from RadarView's private field by reflection.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetVocabulary1MvpView;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.ReGetVocabulary1MvpView;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.contract.VocabularyEndMvpView;
import com.welvetix.evaluation.model.net.bean.HomeMessage;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;
import com.welvetix.evaluation.presenter.GetVocabularyPresenter1;
import com.welvetix.evaluation.presenter.ReportPresenter;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter1;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter3;
import com.welvetix.evaluation.presenter.TestAgainPresenter;
import com.welvetix.evaluation.presenter.VocabularyStartPresenter;
import com.welvetix.evaluation.view.customview.RadarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The home screen beyond the logged-out sample (LuncherActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server; tests that need a user sign one up themselves, so the
        // logged-out test has none.
        Host.start();
    }

    @Test
    public void loggedInHomeShowsTheLastFinishedTestAndTheUnreadCount() throws Exception {
        // Truncated to whole seconds, because the shown date has no milliseconds and parses back
        // to the start of its second; without this, a date in the same second could fall below
        // before.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Host h = Host.signUp("13610000101");
        // Vocabulary with every spelling right, the test finished, then "test again" starts a new one.
        new VocabularyStartPresenter().vocabularyStart(h.view(GetVocabulary1MvpView.class));
        new GetVocabularyPresenter1(h.view(GetVocabulary1MvpView.class)).getVocabulary();
        Host.settle();
        VocabularyMessage1.DataBean word = h.last(VocabularyMessage1.class).data;
        // Five answers, each the word's own text so it counts as right; each reply carries the
        // next question, whose id and text are copied into the same bean for the next round.
        for (int i = 0; i < 5; i++) {
            new SendVocabularyPresenter1(h.view(ReGetVocabulary1MvpView.class)).sendVocabulary(String.valueOf(word.id), word.text);
            Host.settle();
            word.id = h.last(ReVocabularyMessage1.class).data.question.id;
            word.text = h.last(ReVocabularyMessage1.class).data.question.text;
        }
        // Ending the vocabulary part and then the whole test gives a finished test; a new one is
        // started after it, and the home screen must still report the finished one under h.testId.
        new SendVocabularyPresenter3(h.view(VocabularyEndMvpView.class)).VocabularyEnd();
        Host.settle();
        TestAgainPresenter again = new TestAgainPresenter(h.view(TestAgainMvpView.class));
        again.endTest();
        Host.settle();
        again.startNewTest();
        // The report for h.testId supplies the expected levels, so the radar is compared with the
        // server's own figures rather than fixed numbers.
        new ReportPresenter(h.view(ReportMvpView.class)).getMainReport(h.testId);
        Host.settle();
        Map<String, Integer> levels = new HashMap<>();
        for (MainReportMessage.Results r : h.last(MainReportMessage.class).data.results) {
            // Same scaling as the radar: a level of 9 gives 9*100/15 = 60, with fractions dropped.
            levels.put(r.app_label, r.level * 100 / 15);
        }
        // Guards the radar match below, so that it involves at least one non-zero value earned by
        // the answered questions.
        assertTrue(levels.get("vocabulary") > 0);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        double[] radar = ReflectionHelpers.getField((RadarView) home.findViewById(R.id.radarView), "datas");
        assertArrayEquals(new double[]{0, levels.get("speaking"), levels.get("listening"), 0, levels.get("evaluation"),
                levels.get("vocabulary")}, radar, 0);
        // A text not in this pattern makes parse throw, which fails the test.
        long date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text(home, R.id.tv_lastTestDate)).getTime();
        assertTrue(date >= before && date <= System.currentTimeMillis());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_lastTestDate).getVisibility());
        assertEquals("上次测试结果", text(home, R.id.tv_lastResult));
        assertEquals("上次测试报告", text(home, R.id.tv_report_history));
        assertEquals(View.VISIBLE, home.findViewById(R.id.msg).getVisibility());
        // The unread badge is expected to show 1 for this user.
        assertEquals("1", text(home, R.id.msg));

        home.findViewById(R.id.tv_report_history).performClick();
        Host.settle();
        Intent report = shadowOf(home).getNextStartedActivity();
        // getIntExtra's default of 0 stands for a missing extra here.
        assertEquals(h.testId, report.getIntExtra("test_id", 0));
        assertEquals("history", report.getStringExtra("is_history"));
    }

    @Test
    public void loggedOutEveryButtonButTheReportLeadsToLogin() throws Exception {
        // A fresh activity for each button, since every button except the report finishes the
        // screen it was pressed on.
        for (int id : new int[]{R.id.tv_test_again, R.id.iv_mine, R.id.banner, R.id.tv_report_history}) {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.settle();
            // When logged out, the unread badge is hidden.
            assertEquals(View.INVISIBLE, home.findViewById(R.id.msg).getVisibility());
            home.findViewById(id).performClick();
            Host.settle();
            Intent next = shadowOf(home).getNextStartedActivity();
            boolean report = id == R.id.tv_report_history;
            assertEquals((report ? TestTotalReportActivity.class : LoginActivity.class).getName(), next.getComponent().getClassName());
            // Only the jump to login finishes the home screen; the report opens on top of it.
            assertEquals(!report, home.isFinishing());
        }
    }

    @Test
    public void aSkillMissingFromTheHomeDataShowsAsZero() throws Exception {
        Host.signUp("13610000105");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        // Gson reads this lenient JSON with unquoted names and single quotes; evaluation has no
        // entry.
        home.onGetHomeData(new Gson().fromJson("{code:200,data:{test_id:7,start_time:'2024-05-01 10:00:00',levels:["
                + "{app_label:'speaking',level:3},{app_label:'listening',level:6},{app_label:'vocabulary',level:9}]}}", HomeMessage.class));
        double[] radar = ReflectionHelpers.getField((RadarView) home.findViewById(R.id.radarView), "datas");
        // Worked: speaking 3*100/15 = 20, listening 40, vocabulary 60; the absent evaluation gives
        // 0 instead of failing, and slots 0 and 3 stay 0.
        assertArrayEquals(new double[]{0, 20, 40, 0, 0, 60}, radar, 0);
        assertEquals("上次测试报告", text(home, R.id.tv_report_history));
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press only warns with a toast.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second press a full 2000 ms later is too late; it does not exit but starts a new
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // 1900 ms after that press is within the window, so the third press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
