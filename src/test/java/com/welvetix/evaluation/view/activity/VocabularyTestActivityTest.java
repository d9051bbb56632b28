/*
 * Robolectric tests for the vocabulary section. One test runs all three parts from the test
 * overview to the report, and another lets the eleven-minute clock run out. Two more cover the
 * exit dialog shared with grammar and part 1 recovering from failed audio clips and empty replies,
 * and a last one leaves part 2 mid-answer. The text, click and idle helpers find views through the
 * decor view so fragment views are reached. Each click or clock step then settles Host so server
 * replies land before the next check.
 */
package com.welvetix.evaluation.view.activity;

import static com.welvetix.evaluation.view.activity.LoginActivityTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.ShowErrordialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.vocabulary.VocabularyTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.report.VocabularyReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTestActivityTest {

    @Before
    public void start() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenFromTheOverviewOpensItsReport() throws Exception {
        Host.signUp("13630000001");
        TestAgainActivity overview = Robolectric.buildActivity(TestAgainActivity.class).setup().get();
        Host.settle();
        // Position 2 in the overview list opens the vocabulary intro, matching index 2 in the
        // report intent checked in the timeout test.
        shadowOf((ListView) overview.findViewById(R.id.lv_start_test)).performItemClick(2);
        // Each screen is built from the intent the previous one started, so any extras it carries
        // reach the next activity as in the real flow.
        Activity intro = Robolectric.buildActivity(VocabularyTestStartActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.tv_start_vocabulary_test).performClick();
        Activity test = Robolectric.buildActivity(VocabularyTestActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Host.settle();

        // Part 1: the word is typed from the gloss shown, while its audio plays (1 s here).
        Map<String, String> typed = new HashMap<>();
        // The map is keyed by the gloss shown in vocabulary_word. "libary" and "carefull" are
        // misspelled, so part 1 gives three right and two wrong.
        typed.put("花园", "garden");
        typed.put("图书馆", "libary");
        typed.put("天气", "weather");
        typed.put("小心的；仔细的", "carefull");
        typed.put("厨房", "kitchen");
        for (int i = 1; i <= 5; i++) {
            assertEquals(String.valueOf(i), text(test, R.id.tv_current_num));
            // Play stays disabled while the clip plays; after one second it is enabled again and
            // the progress bar is full.
            assertFalse(test.findViewById(R.id.vocabulary_play).isEnabled());
            idle(1);
            assertTrue(test.findViewById(R.id.vocabulary_play).isEnabled());
            ProgressBar audio = test.findViewById(R.id.progressBar);
            assertEquals(audio.getMax(), audio.getProgress());
            ((EditText) test.findViewById(R.id.write_text)).setText(typed.get(text(test, R.id.vocabulary_word)));
            click(test, R.id.next_button);
        }
        assertEquals("单词释义", text(test, R.id.test_name));
        click(test, R.id.bt_start_test);

        // Part 2: always the first meaning, but "don't know" for "borrow".
        assertEquals("leave 离开 到达 购买 忘记 我不知道", text(test, R.id.question_text) + " " + text(test, R.id.bt_vc1) + " "
                + text(test, R.id.bt_vc2) + " " + text(test, R.id.bt_vc3) + " " + text(test, R.id.bt_vc4) + " " + text(test, R.id.bt_vc5));
        String word = "";
        for (int i = 6; i <= 55; i++) {
            assertEquals(String.valueOf(i), text(test, R.id.tv_current_num));
            // Java evaluates the first argument before the assignment, so the old word is compared
            // with the new one, proving each answer moved to a new question.
            assertNotEquals(word, word = text(test, R.id.question_text));
            click(test, word.equals("borrow") ? R.id.bt_vc5 : R.id.bt_vc1);
            // Part 2 moves on only after the clock runs forward, so without this second the next
            // loop would still see the same question.
            idle(1);
        }
        assertEquals("单词选择", text(test, R.id.test_name));
        click(test, R.id.bt_start_test);

        // Part 3: since, do, boring, turn off, fluent.
        String[] picks = {"since", "do", "boring", "turn off", "fluent"};
        for (int i = 0; i < 5; i++) {
            assertEquals(String.valueOf(56 + i), text(test, R.id.tv_current_num));
            // Options are matched by their text, so the pick is clicked wherever it lands among
            // the four radio buttons.
            for (int rb : new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4}) {
                if (text(test, rb).equals(picks[i])) {
                    click(test, rb);
                }
            }
            click(test, R.id.next_button);
        }

        AppCompatActivity report = Robolectric.buildActivity(TestReportActivity2.class, shadowOf(test).getNextStartedActivity()).setup().get();
        Host.settle();
        assertEquals("词汇测试报告", text(report, R.id.reportTitle));
        ViewPager pages = report.findViewById(R.id.vp);
        // The pager opens on page 2, where the vocabulary report fragment sits.
        assertEquals(2, pages.getCurrentItem());
        View shown = fragment(report, VocabularyReportFragment.class).getView();
        // Totals trace through the parts: 5 typed + 50 meanings + 5 choices = 60, and 18 right +
        // 41 wrong + 1 "don't know" also make 60.
        assertEquals("18 41 1 60 3600 2400", text(shown, R.id.correctCount) + " " + text(shown, R.id.errorCount) + " "
                + text(shown, R.id.dunnoCount) + " " + text(shown, R.id.totleCount) + " " + text(shown, R.id.active_vac) + " "
                + text(shown, R.id.passive_vac));
    }

    @Test
    public void theSectionEndsWhenItsElevenMinutesRunOut() throws Exception {
        Host host = Host.signUp("13630000002");
        Activity test = Robolectric.buildActivity(VocabularyTestActivity.class).setup().get();
        Host.settle();
        // Once the screen is set up, settled and advanced one second, the clock shows 10:58, so
        // the display counts down from eleven minutes.
        idle(1);
        assertEquals("10:58", text(test, R.id.tv_time));
        // 1 + 598 = 599 seconds elapsed and nothing has started; 61 more reach 660 seconds, eleven
        // minutes, with the clock at 0:00.
        idle(598);
        assertNull(shadowOf(test).getNextStartedActivity());
        idle(61);
        assertEquals("0:00", text(test, R.id.tv_time));
        Intent report = shadowOf(test).getNextStartedActivity();
        assertEquals(TestReportActivity2.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("index", -1));
        assertEquals(host.testId, report.getIntExtra("test_id", -1));
        assertTrue(test.isFinishing());
        AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
        String token = "JWT " + SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        // The server's test list marks item 2, the vocabulary section, finished after the timeout.
        assertTrue(req.getTestListData(token).toBlocking().first().items.get(2).finished);
    }

    /** Back or the back icon asks; cancelling stays, confirming returns to the overview (each section has its own code). */
    @Test
    public void leavingASectionAsksFirst() throws Exception {
        Host.signUp("13630000003");
        // Vocabulary and grammar each have their own exit code, so the same steps run on both.
        for (Class<? extends Activity> section : Arrays.asList(VocabularyTestActivity.class, GrammarTestActivity.class)) {
            Activity test = Robolectric.buildActivity(section).setup().get();
            Host.settle();
            test.onBackPressed();
            Host.settle();
            // Cancel hides the dialog and starts nothing, leaving the section open.
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogcancle));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(test).getNextStartedActivity());
            // The back icon raises the same dialog, and confirming it starts the overview screen.
            click(test.findViewById(R.id.iv_back));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm));
            assertEquals(TestAgainActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Part 1: a replay releases the last player; a clip that fails to load or can't be opened ends the loading; a reply without a next question lets the answer be sent again. */
    @Test
    public void partOneRecoversFromFailedClipsAndReplies() throws Exception {
        Host.signUp("13630000024");
        VocabularyTestActivity test = Robolectric.buildActivity(VocabularyTestActivity.class).setup().get();
        Host.settle();
        VocabularyTestPart1Fragment part1 = (VocabularyTestPart1Fragment) test.getSupportFragmentManager().findFragmentById(R.id.container);
        // The player is read before the replay, so its END state afterwards shows the replay
        // released it.
        MediaPlayer first = ReflectionHelpers.getField(part1, "mediaPlayer");
        idle(1);
        View play = test.findViewById(R.id.vocabulary_play);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // The replay made a new player, which holds the loading dialog open until it prepares or
        // fails.
        MediaPlayer loading = ReflectionHelpers.getField(part1, "mediaPlayer");
        assertTrue(ShowLoadingdialog.isshowing());
        // An error from the loading player closes the loading dialog and re-enables play.
        shadowOf(loading).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(ShowLoadingdialog.isshowing());
        assertTrue(play.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        // Registering an IOException for the same data source makes the next attempt to open it
        // fail at once.
        ShadowMediaPlayer.addException(shadowOf(loading).getDataSource(), new IOException("no such clip"));
        click(play);
        assertFalse(ShowLoadingdialog.isshowing());
        assertTrue(play.isEnabled());

        ((EditText) test.findViewById(R.id.write_text)).setText("garden");
        test.findViewById(R.id.next_button).performClick();
        // A code 200 reply carrying no next question re-enables Next, so the same answer can be
        // sent again and then reaches question 2.
        ReVocabularyMessage1 empty = new ReVocabularyMessage1();
        empty.code = 200;
        part1.onReGetVocabularyNext(empty);
        assertTrue(test.findViewById(R.id.next_button).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        click(test, R.id.next_button);
        assertEquals("2", text(test, R.id.tv_current_num));
        // The error dialog is closed before the test ends.
        ShowErrordialog.cancle();
    }

    /** Leaving part 2 within a second of an answer: its timers stop with the screen. */
    @Test
    public void leavingPartTwoRightAfterAnAnswer() throws Exception {
        Host.signUp("13630000025");
        ActivityController<VocabularyTestActivity> c = Robolectric.buildActivity(VocabularyTestActivity.class).setup();
        // replaceUpdateInfo("part2") shows part 2 directly, skipping the fifty-five earlier
        // questions.
        c.get().replaceUpdateInfo("part2");
        Host.settle();
        click(c.get(), R.id.bt_vc1);
        // The screen is destroyed within a second of the answer, then eleven seconds pass, so any
        // timer still posted would run against a destroyed screen.
        c.pause().stop().destroy();
        idle(11);
    }

    static String text(Activity a, int id) {
        // Searching from the decor view reaches views inside the part fragments as well as the
        // activity's own.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) throws Exception {
        click(a.findViewById(id));
    }

    static void click(View v) throws Exception {
        // performClick runs the listener synchronously; settling afterwards lets any request it
        // sent be answered.
        v.performClick();
        Host.settle();
    }

    private static void idle(int seconds) throws Exception {
        // Unlike pass in the timer test, the step here is in seconds, matching the per-answer
        // delays of part 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Host.settle();
    }
}
