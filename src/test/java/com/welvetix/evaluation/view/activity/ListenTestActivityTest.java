/*
 * Drives the listening test in Robolectric through its three parts (choices, blanks and
 * dictation). At each step it checks which source the app's shadow MediaPlayer is playing, then
 * checks the report intent and the score the server reports. Audio never really plays: play()
 * advances the main looper clock by one second between Host.settle calls so that each clip reaches
 * its end. Two further tests cover failure: an item whose audio throws on load, and replies that
 * arrive with failing codes. The package-visible helpers tap, started, text, assertPlaying and
 * play are shared by the tests. Because tap first asserts that the view is enabled, a disabled
 * Next fails the test at once.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ShowErrordialog;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart2Fragment;
import com.welvetix.evaluation.view.fragment.listen.ListenTestPart3Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListenTestActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test.
        Host.start();
    }

    /** Clicks a view that must be enabled, then lets the main looper run. */
    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * idle() runs only main-looper work that is already due and does not move the clock, so
     * delayed work waits for play().
     */
    static void tap(View v) {
        assertTrue(v.isEnabled());
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the activity that a started last, which must be of that type. */
    static Intent started(Activity a, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once. If nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertPlaying(String url) {
        // Both checks read the static MediaUtils.mediaPlayer through its shadow, and the data
        // source is compared in DataSource form.
        assertTrue(shadowOf(MediaUtils.mediaPlayer).isReallyPlaying());
        assertEquals(DataSource.toDataSource(url), shadowOf(MediaUtils.mediaPlayer).getDataSource());
    }

    /** Lets the direction clip (or the item's audio) play to its end: every source plays 1 s. */
    static void play() throws Exception {
        // Host.settle is called both before and after the one-second advance, which is the length
        // each source is set to play.
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Host.settle();
    }

    @Test
    public void listeningFromItsStartScreenToTheReportTab() throws Exception {
        // The Host is kept so that its testId can be compared with the report intent later.
        Host host = Host.signUp("13640000101");
        ListenTestStartActivity start = Robolectric.buildActivity(ListenTestStartActivity.class).setup().get();
        tap(start, R.id.tv_start_listen_test);
        // The start screen finishes itself as soon as it starts the test.
        assertTrue(start.isFinishing());
        ListenTestActivity a = Robolectric.buildActivity(ListenTestActivity.class, started(start, ListenTestActivity.class))
                .setup().get();

        // Part 1: a direction clip plays before the first item and before "6-7", the options wait for it.
        String[][] shown = {{"1", "the salt"}, {"2", "at five"}, {"3", "by bus"}, {"4", "the seat is free"},
                {"5", "the nine o'clock one"}};
        // The sixth entry covers the "6-7" pair, so two buttons are clicked there: rb_2 and rb_7.
        int[][] chosen = {{R.id.rb_1}, {R.id.rb_3}, {R.id.rb_3}, {R.id.rb_1}, {R.id.rb_4}, {R.id.rb_2, R.id.rb_7}};
        for (int i = 0; i < 6; i++) {
            Host.settle();
            // A direction clip precedes i = 0 and i = 5, numbered 1 and 2. While it plays, tv_word
            // shows and rb_1 is not clickable. Once play() has run it out, tv_word is hidden.
            if (i == 0 || i == 5) {
                assertEquals(View.VISIBLE, a.findViewById(R.id.tv_word).getVisibility());
                assertFalse(a.findViewById(R.id.rb_1).isClickable());
                assertPlaying("http://files.listening-app.example/media/Direction_newEN/LP1S" + (i == 0 ? 1 : 2) + ".mp3");
                play();
                assertEquals(View.GONE, a.findViewById(R.id.tv_word).getVisibility());
            }
            // The item's own audio follows, numbered 601 to 606 by i + 1.
            assertPlaying(System.getProperty("server.base") + "/media/audio/listening/choice/60" + (i + 1) + ".wav");
            if (i < 5) {
                assertEquals(shown[i][0], text(a, R.id.question_number));
                assertEquals(shown[i][1], text(a, R.id.rb_1));
            } else {
                assertEquals("6-7", text(a, R.id.question_number));
                assertEquals("Why did the woman hesitate at first?", text(a, R.id.qs_text_1));
                assertEquals("go to the picnic with her brother", text(a, R.id.rb_7));
            }
            // Next must stay disabled until every button listed for the item has been clicked,
            // which is checked before each click.
            for (int rb : chosen[i]) {
                assertFalse(a.findViewById(R.id.next_button).isEnabled());
                assertTrue(a.findViewById(rb).isClickable());
                a.findViewById(rb).performClick();
            }
            tap(a, R.id.next_button);
        }
        // Lets part 2's intro load after the sixth Next.
        Host.settle();

        // Part 2: its intro, then two typed blanks per item under the question from the server.
        assertEquals("听音填空", text(a, R.id.test_name));
        // Opens part 2, which first plays its direction clip.
        tap(a, R.id.bt_start_test);
        Host.settle();
        assertPlaying("http://files.media.example/media/Direction_newEN/LP2.mp3");
        String[][] blanks = {{"going", "don't"}, {"get", "have"}, {"tell", "bank"}, {"learning", "two"}, {"lock", "leave"}};
        // Each play() runs out the clip before the item, which is the direction clip first and
        // then each item's audio. The numbers shown then run from 8 to 12, and Next stays disabled
        // until the blanks are tapped.
        for (int i = 0; i < 5; i++) {
            play();
            assertEquals(String.valueOf(8 + i), text(a, R.id.question_number));
            assertFalse(a.findViewById(R.id.next_button).isEnabled());
            // Only the first item checks the web view. The text passed to the page's "Android"
            // JavaScript interface must equal the plain question_text view, and the page must have
            // loaded the local asset file.
            if (i == 0) {
                WebView page = a.findViewById(R.id.question_wb);
                String q = ((ReportWebInterface) shadowOf(page).getJavascriptInterface("Android")).getContentss();
                assertEquals("It looks like it's ________ to rain, ________ you think?", q);
                assertEquals(q, text(a, R.id.question_text));
                assertEquals("file:///android_asset/jsWeb/showListenHtmlContent.html", shadowOf(page).getLastLoadedUrl());
            }
            // The blank is tapped before the answers are set; Next must then be enabled for tap to
            // pass.
            tap(a, R.id.answer1);
            ((TextView) a.findViewById(R.id.answer1)).setText(blanks[i][0]);
            ((TextView) a.findViewById(R.id.answer2)).setText(blanks[i][1]);
            tap(a, R.id.next_button);
        }
        Host.settle();

        // Part 3: its intro, then three typed sentences, then the listening tab of the report.
        assertEquals("听写句子", text(a, R.id.test_name));
        tap(a, R.id.bt_start_test);
        Host.settle();
        assertPlaying("http://files.media.example/media/Direction_newEN/LP3.mp3");
        String[] typed = {"The museum is closed on Mondays.", "Please hand in your homework before Friday.",
                "We are going to travel by bus this summer."};
        // The dictation items are numbered 13 to 15.
        for (int i = 0; i < 3; i++) {
            play();
            assertEquals(String.valueOf(13 + i), text(a, R.id.question_number));
            ((TextView) a.findViewById(R.id.answer_text)).setText(typed[i]);
            tap(a, R.id.next_button);
        }
        Host.settle();
        // The report opens on tab index 3, for this sign-up's test_id, and marked "current" rather
        // than history.
        Intent report = started(a, TestReportActivity2.class);
        assertEquals(3, report.getIntExtra("index", -1));
        assertEquals(host.testId, report.getIntExtra("test_id", -1));
        assertEquals("current", report.getStringExtra("is_history"));
        TestReportActivity2 tab = Robolectric.buildActivity(TestReportActivity2.class, report).setup().get();
        assertEquals("听力测试报告", text(tab, R.id.reportTitle));

        // 6 of 7 choices, 4.5 of 5 blanks, 2 + 8/9 of 3 sentences: 13.39 of 15.
        AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
        assertEquals("89.3", req.listeningReport("JWT " + token, host.testId).toBlocking().first().data.score);
    }

    @Test
    public void anItemWhoseAudioCannotBeLoadedShowsTheErrorAtOnce() throws Exception {
        Host.signUp("13640000102");
        // ShadowMediaPlayer throws the IOException when that source is set, so the first item's
        // audio fails to load.
        ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty("server.base")
                + "/media/audio/listening/choice/601.wav"), new IOException("unreachable"));
        // Built without an intent, skipping the start screen.
        Robolectric.buildActivity(ListenTestActivity.class).setup();
        play();
        // After one play(), the loading dialog is gone and the latest dialog is a showing
        // ErrorDialog.
        assertFalse(ShowLoadingdialog.isshowing());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        ShowErrordialog.cancle();
    }

    /** An expired login loads no items; a failed item reply then starts no clip, and Next has no item to move on to. */
    @Test
    public void failedItemRepliesLeaveNothingToAnswer() throws Exception {
        Host.signUp("13640000124");
        // The token is overwritten after sign-up, so the item requests made with it fail.
        Host.put("token", "expired");
        ListenTestActivity a = Robolectric.buildActivity(ListenTestActivity.class).setup().get();
        Host.settle();
        // A reply with code 500 is handed straight to part 1's callback.
        ListeningMessage1 failed1 = new ListeningMessage1();
        failed1.code = 500;
        ((ListenTestPart1Fragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onGetMessageNext(failed1);
        play();
        // Next must still be enabled after this click, yet no item number is shown.
        a.findViewById(R.id.rb_1).performClick();
        tap(a, R.id.next_button);
        assertEquals("", text(a, R.id.question_number));

        // Switches the container to part 2 without finishing part 1.
        a.replaceUpdateInfo("part2");
        Host.settle();
        ListeningMessage2 failed2 = new ListeningMessage2();
        // Code 200, but with every other field left unset.
        failed2.code = 200;
        ((ListenTestPart2Fragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onGetMessageNext(failed2);
        play();
        tap(a, R.id.answer1);
        tap(a, R.id.next_button);

        // The part 3 reply with code 500 must leave the error dialog showing after play().
        a.replaceUpdateInfo("part3");
        Host.settle();
        ListeningMessage3 failed3 = new ListeningMessage3();
        failed3.code = 500;
        ((ListenTestPart3Fragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onGetMessageNext(failed3);
        play();
        assertTrue(ShowErrordialog.isshowing());
        ShowErrordialog.cancle();
    }
}
