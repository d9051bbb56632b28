/*
 * Runs the speaking section through its real screens under Robolectric against Host's test server:
 * the start screen, OralTestWordActivity with its word, sentence and dialogue fragments, and the
 * report activity. A fake microphone installed through ShadowAudioRecord returns a sine wave or
 * silence according to the shared flag loud. It counts what it hands out in heard, which record()
 * waits on before stopping a take. Helpers tap like a user, check that a question's clip plays
 * before recording opens, and ask the server through AppService and the stored token whether a
 * section is finished. Clip loading, dialogs, timeouts and the section timer are driven by idling
 * the main looper for set times.
 */
package com.welvetix.evaluation.view.activity;

import static android.Manifest.permission.RECORD_AUDIO;
import static com.welvetix.evaluation.view.activity.LoginActivityTest.fragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.XFHelper;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.LoadingDialog;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.welvetix.evaluation.view.fragment.oraltest.OralSentenceTestFragment;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.oraltest.OralTalkTestFragment;
import com.welvetix.evaluation.view.fragment.oraltest.OralWordTestFragment;
import com.welvetix.evaluation.view.fragment.report.OralReportFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import java.time.Duration;

/** The speaking section run from its screens, recording through XFHelper from a microphone the test feeds. */
@RunWith(RobolectricTestRunner.class)
public class OralTestSectionTest {
    /**
     * Shared with the thread that reads the microphone, hence volatile: the test thread sets loud
     * and resets heard, and record() spins until heard changes.
     */
    private static volatile boolean loud;
    private static volatile int heard;

    @Before
    public void setUp() throws Exception {
        Host.start();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Running sample index kept across reads, so the wave continues smoothly from one
            // buffer to the next.
            private int n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills 16-bit little-endian samples, two bytes per step, with size counted in
                // bytes. Loud gives 9000*sin(n/5.0), a period of about 31 samples; for example n =
                // 8 gives 9000*sin(1.6) ≈ 8996 = 0x2324, written as 0x24 then 0x23. Silence writes
                // zeros.
                for (int i = 0; i < size; i += 2, n++) {
                    short v = (short) (loud ? 9000 * Math.sin(n / 5.0) : 0);
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                // The whole request is always reported as filled; heard lets record() know the
                // recorder has pulled data at least once.
                heard += size;
                return size;
            }
        });
    }

    @After
    public void clearSource() {
        // The source is static, so it is removed after each test to keep it out of the others.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void theSectionRunsFromStartToTheSpeakingReport() throws Exception {
        Host h = Host.signUp("13650000001");
        // An earlier visit left the server's word cursor past the first word.
        service().getOralPartOfWordRes(token()).toBlocking().first();

        // 1. Start: the cache is cleared (the first word comes again) and part 1 opens.
        OralTestStartActivity start = Robolectric.buildActivity(OralTestStartActivity.class).setup().get();
        // tap, not performClick, so the button must be visible, enabled and clickable, as for a
        // user.
        tap(start.findViewById(R.id.tv_start_oral_test));
        Host.settle();
        assertTrue(start.isFinishing());
        // OralTestWordActivity is created from the intent the start screen sent.
        OralTestWordActivity test = Robolectric.buildActivity(OralTestWordActivity.class, next(start, OralTestWordActivity.class)).setup().get();
        Host.settle();
        assertEquals("beautiful", text(test, R.id.tv_oral_word));

        // 2. Six words: the word plays, two takes (odd words with sound), the verdict, Next.
        for (int k = 0; k < 6; k++) {
            // The counter shows the question number, 1 to 6 in this part.
            assertEquals(String.valueOf(k + 1), text(test, R.id.tv_current_num));
            View rec1 = test.findViewById(R.id.iv_record_01);
            // Recording only opens once the word's clip has played.
            assertPlays(rec1, "/speaking/word/");
            if (k == 0) {
                View play = test.findViewById(R.id.ll_play);
                // Only the first word checks the replay button: it is disabled while its clip
                // plays and enabled again after the 1 s clip.
                tap(play);
                assertFalse(play.isEnabled());
                assertTrue(MediaUtils.mediaPlayer.isPlaying());
                idle(1000);
                assertTrue(play.isEnabled());
            }
            // Words 2, 4 and 6 (odd k) are recorded with sound, the others in silence.
            loud = k % 2 == 1;
            // Only the first take of the section asks for the microphone; once it is granted,
            // later takes start directly.
            record(test, rec1, k == 0);
            record(test, test.findViewById(R.id.iv_record_02), false);
            // Two takes bring up the result panel.
            assertEquals(View.VISIBLE, test.findViewById(R.id.ll_show_result).getVisibility());
            // Without a transcript a word scores at most 50: below the 60 that counts as right.
            assertEquals(View.VISIBLE, test.findViewById(R.id.ll_error).getVisibility());
            tap(test.findViewById(R.id.iv_next));
            Host.settle();
        }

        // 3. The part 2 intro, six sentences, the part 3 intro, three dialogues; silence scores 0, sound more.
        String[] intros = {"2", "朗读句子", "3", "情景对话"};
        int[] items = {6, 3};
        for (int p = 0; p < 2; p++) {
            // Between parts the counter and title show the next part's intro: p = 0 shows "2", p =
            // 1 shows "3".
            assertEquals(intros[2 * p], text(test, R.id.tv_current_num));
            assertEquals(intros[2 * p + 1], text(test, R.id.tv_current_title));
            tap(test.findViewById(R.id.tv_start_oral_test));
            Host.settle();
            for (int k = 0; k < items[p]; k++) {
                // Numbers carry on across parts: sentences are 7 to 12 (7 + k), dialogues 13 to 15
                // (7 + 6 + k).
                assertEquals(String.valueOf(7 + 6 * p + k), text(test, R.id.tv_current_num));
                // Sentences show their text in tv_content and dialogues in tv_cn; neither may be
                // empty.
                assertNotEquals("", text(test, p == 0 ? R.id.tv_content : R.id.tv_cn));
                assertPlays(test.findViewById(R.id.iv_record_01), p == 0 ? "/speaking/sentence/" : "/speaking/dialog/");
                loud = k % 2 == 1;
                record(test, test.findViewById(R.id.iv_record_01), false);
                record(test, test.findViewById(R.id.iv_record_02), false);
                assertEquals(View.VISIBLE, test.findViewById(R.id.ll_show_result).getVisibility());
                WebView score = test.findViewById(R.id.wv_score);
                // The score is drawn by a local HTML page, which reads it through the JavaScript
                // interface registered as "Android".
                assertEquals("file:///android_asset/jsWeb/score.html", shadowOf(score).getLastLoadedUrl());
                int got = Integer.parseInt(((ReportWebInterface) shadowOf(score).getJavascriptInterface("Android")).getScore());
                // A silent take must score exactly 0, and a take with sound must score above 0.
                assertTrue(loud ? got > 0 : got == 0);
                tap(test.findViewById(R.id.iv_next));
                Host.settle();
            }
        }

        // 4. The section is ended and the report opens on the speaking tab with the server's scores.
        Intent end = next(test, TestReportActivity2.class);
        assertEquals(0, end.getIntExtra("index", -1));
        assertEquals(h.testId, end.getIntExtra("test_id", -1));
        // The server itself marks the speaking part finished.
        assertTrue(finished("speaking"));
        TestReportActivity2 report = Robolectric.buildActivity(TestReportActivity2.class, end).setup().get();
        Host.settle();
        assertEquals("口语测试报告", text(report, R.id.reportTitle));
        // fragment() is the helper shared from LoginActivityTest.
        View oral = fragment(report, OralReportFragment.class).getView();
        ReportWebInterface shown = (ReportWebInterface) shadowOf((WebView) oral.findViewById(R.id.wb_right)).getJavascriptInterface("Android");
        JsonObject levels = new JsonParser().parse(shown.getSpeakLevle()).getAsJsonObject();
        // Nothing was recognised (accuracy 0); the takes with sound give fluency, and so a score.
        assertEquals(0, levels.get("v1").getAsInt());
        assertTrue(levels.get("v2").getAsInt() > 0);
        assertTrue(Integer.parseInt(shown.getScore()) > 0);
        JsonArray bars = new JsonParser().parse(shown.getBarDatas("")).getAsJsonArray();
        // Three bars, each of them above 0.
        assertEquals(3, bars.size());
        for (JsonElement bar : bars) {
            assertTrue(bar.getAsJsonObject().get("val").getAsDouble() > 0);
        }
        // The face percentage text ends in a percent sign.
        assertTrue(((TextView) oral.findViewById(R.id.num_face)).getText().toString().endsWith("%"));
    }

    @Test
    public void backAsksThroughTheExitDialogAndTheTimerEndsTheSection() throws Exception {
        Host.signUp("13650000002");
        OralTestWordActivity test = Robolectric.buildActivity(OralTestWordActivity.class).setup().get();
        Host.settle();
        // Back opens the exit dialog instead of leaving.
        test.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof TestExitDialog && exit.isShowing());
        tap(exit.findViewById(R.id.dialogcancle));
        // Cancelling closes the dialog, and the section stays running and unfinished on the
        // server.
        assertFalse(exit.isShowing());
        assertFalse(finished("speaking"));
        // Seven idle minutes let the section timer run out; it ends the section, opens the report
        // at index 0 as "current" and finishes the screen.
        idle(7 * 60000);
        Host.settle();
        Intent end = next(test, TestReportActivity2.class);
        assertEquals(0, end.getIntExtra("index", -1));
        assertEquals("current", end.getStringExtra("is_history"));
        assertTrue(test.isFinishing());
        assertTrue(finished("speaking"));

        // A second visit checks that leaving through the dialog stops that timer.
        OralTestWordActivity again = Robolectric.buildActivity(OralTestWordActivity.class).setup().get();
        Host.settle();
        tap(again.findViewById(R.id.iv_back));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogconfirm));
        Intent out = next(again, TestAgainActivity.class);
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, out.getFlags());
        idle(7 * 60000);
        // After leaving, the timer no longer fires; a report started here would show as a next
        // activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aClipAskedForWhileAnotherLoadsReplacesItAndOneThatCannotLoadShowsTheError() throws Exception {
        Host.signUp("13650000003");
        OralTestWordActivity test = Robolectric.buildActivity(OralTestWordActivity.class).setup().get();
        Host.settle();
        // Part 1: the word's replay, once its address fails, gives way to the error dialog.
        DataSource word = shadowOf(MediaUtils.mediaPlayer).getDataSource();
        // Lets the 1 s clip finish, so the replay button can be tapped.
        idle(1000);
        // Robolectric throws this IOException when that source is set again, so the replay never
        // starts loading.
        ShadowMediaPlayer.addException(word, new IOException("unreachable"));
        tap(test.findViewById(R.id.ll_play));
        // The failure shows only the error dialog, with no loading dialog left behind.
        assertEquals(0, showing(LoadingDialog.class));
        assertEquals(1, showing(ErrorDialog.class));
        // Back dismisses the error dialog before part 2.
        ShadowDialog.getLatestDialog().onBackPressed();

        // Part 2, its clips taking 12 s to load: a replay, and 5 s later the next question's clip.
        test.replaceUpdateInfo("sentence");
        Host.settle();
        // Duration 1000 ms, preparation delay 12000 ms: each clip registered with this takes 12 s
        // to load and plays for 1 s.
        ShadowMediaPlayer.MediaInfo slow = new ShadowMediaPlayer.MediaInfo(1000, 12000);
        // Registered for the current sentence clip, so its replay loads slowly.
        ShadowMediaPlayer.addMediaInfo(shadowOf(MediaUtils.mediaPlayer).getDataSource(), slow);
        // The current clip finishes playing, which enables the replay button.
        idle(1000);
        OralSentenceTestFragment part = (OralSentenceTestFragment) test.getSupportFragmentManager().findFragmentById(R.id.container);
        // Fetches the next sentence straight from the server, as the fragment would receive it, so
        // its clip can be made slow too.
        OralSentence next = service().getOralPartOfSentenceRes(token()).toBlocking().first();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next.data.media), slow);
        View play = test.findViewById(R.id.ll_play);
        assertTrue(play.isEnabled());
        play.performClick();
        // The replay's player, still loading at this point.
        MediaPlayer replay = MediaUtils.mediaPlayer;
        idle(5000);
        // Five seconds into the replay's 12 s load, the next question arrives and its clip is
        // requested.
        part.onGetOralOfSentenceRes(next);
        MediaPlayer question = MediaUtils.mediaPlayer;
        // Requesting the new clip released the still-loading replay's player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(replay).getState());
        // The replay's dialog and timeout went with it: 16 s in, only the question's dialog shows.
        idle(11000);
        // Only the question's loading dialog shows, and there is no error from the replay's
        // timeout.
        assertEquals(1, showing(LoadingDialog.class));
        assertEquals(0, showing(ErrorDialog.class));
        // At 12 s the question's clip has loaded and plays, and its loading dialog closes.
        idle(1000);
        assertTrue(question.isPlaying());
        assertEquals(0, showing(LoadingDialog.class));
        // The same question twice, the second before the first clip has loaded.
        idle(1000);
        // The same question is delivered again before its first clip has loaded.
        part.onGetOralOfSentenceRes(next);
        MediaPlayer first = MediaUtils.mediaPlayer;
        part.onGetOralOfSentenceRes(next);
        // The first request's player is released rather than left loading alongside the second.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Twelve seconds cover the second request's load.
        idle(12000);
        assertTrue(MediaUtils.mediaPlayer.isPlaying());
        // Nothing of the dropped request remains: neither a loading nor an error dialog.
        assertEquals(0, showing(LoadingDialog.class) + showing(ErrorDialog.class));
    }

    /** How many dialogs of that type show. */
    private static int showing(Class<? extends Dialog> type) {
        int n = 0;
        // getShownDialogs also keeps dialogs that were dismissed since, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += type.isInstance(d) && d.isShowing() ? 1 : 0;
        }
        return n;
    }

    @Test
    public void takesGoOnAfterAFailedOrRefusedUploadAndLeavingReleasesThePlayer() throws Exception {
        Host.signUp("13650000004");
        // The microphone is granted up front, so no take asks for it and record() is always called
        // with asks false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
        OralTestWordActivity test = Robolectric.buildActivity(OralTestWordActivity.class).setup().get();
        Host.settle();

        // Words: a failed first upload leads on to the second take, a failed second one to the verdict.
        OralWordTestFragment word = fragment(test, OralWordTestFragment.class);
        for (int k = 0; k < 2; k++) {
            assertPlays(test.findViewById(R.id.iv_record_01), "/speaking/word/");
            if (k == 0) {
                // The first upload fails, so the second take is made without recording the first.
                failUpload(test, word::onUploadFirstError);
                record(test, test.findViewById(R.id.iv_record_02), false);
            } else {
                record(test, test.findViewById(R.id.iv_record_01), false);
                // The second upload fails after a real first take, and the verdict still shows.
                failUpload(test, word::onUploadSecondError);
            }
            assertEquals(View.VISIBLE, test.findViewById(R.id.ll_show_result).getVisibility());
            tap(test.findViewById(R.id.iv_next));
            Host.settle();
        }
        // Leaving while a word plays stops and releases its player.
        MediaPlayer player = MediaUtils.mediaPlayer;
        assertTrue(player.isPlaying());
        test.replaceUpdateInfo("sentence");
        Host.settle();
        // Switching to the sentence part stopped and released it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // A sentence after a good one: its first upload fails and the second take can still be made.
        OralSentenceTestFragment sentence = fragment(test, OralSentenceTestFragment.class);
        for (int k = 0; k < 2; k++) {
            assertPlays(test.findViewById(R.id.iv_record_01), "/speaking/sentence/");
            if (k == 0) {
                // A normal first take, so the next sentence follows a good one.
                record(test, test.findViewById(R.id.iv_record_01), false);
            } else {
                // The next sentence's first upload fails, and its second take must still open.
                failUpload(test, sentence::onUploadFirstError);
            }
            record(test, test.findViewById(R.id.iv_record_02), false);
            assertEquals(View.VISIBLE, test.findViewById(R.id.ll_show_result).getVisibility());
            tap(test.findViewById(R.id.iv_next));
            Host.settle();
        }

        // Dialogues: a failed first upload, then first uploads answered with an error code or without the recording.
        test.replaceUpdateInfo("talk");
        Host.settle();
        OralTalkTestFragment talk = fragment(test, OralTalkTestFragment.class);
        // 0 stands for an upload that fails outright; 500 and 200 are hand-built replies, one with
        // an error code and one a success with an empty media field.
        for (int code : new int[]{0, 500, 200}) {
            assertPlays(test.findViewById(R.id.iv_record_01), "/speaking/dialog/");
            if (code == 0) {
                failUpload(test, talk::onUploadFirstError);
            } else {
                // Each nested bean is set, so the callback gets a complete object.
                SubmitOralTest reply = new SubmitOralTest();
                reply.code = code;
                reply.message = code == 200 ? "ok" : "服务器错误";
                reply.data = new SubmitOralTest.DataBean();
                reply.data.submission = new SubmitOralTest.DataBean.SubmissionBean();
                reply.data.submission.media = "";
                talk.onUploadFirstSucceed(reply);
            }
            // In all three cases the second take must still open and lead to the result panel.
            record(test, test.findViewById(R.id.iv_record_02), false);
            assertEquals(View.VISIBLE, test.findViewById(R.id.ll_show_result).getVisibility());
            tap(test.findViewById(R.id.iv_next));
            Host.settle();
        }
    }

    /** The question's audio plays, and the first record button waits until it has played (1 s). */
    private static void assertPlays(View rec1, String path) {
        // The shared player is playing a clip whose path starts with /media/audio plus the part's
        // folder.
        assertTrue(MediaUtils.mediaPlayer.isPlaying());
        assertTrue(shadowOf(MediaUtils.mediaPlayer).getSourceUri().getPath().startsWith("/media/audio" + path));
        // Before the clip ends, the first record button refuses taps.
        assertFalse(rec1.isClickable());
        // A second of idling is enough for the clip to end.
        idle(1000);
        assertTrue(rec1.isEnabled() && rec1.isClickable());
    }

    /** One take: tap to record (granting the microphone when asked), some input, tap to stop and upload. */
    private static void record(Activity a, View button, boolean asks) throws Exception {
        // Reset so the wait below sees only this take's input.
        heard = 0;
        tap(button);
        // With asks, the first tap must only request RECORD_AUDIO and not start recording; the
        // test grants it, sends the result the system would send, then idles so recording starts.
        if (asks) {
            ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
            assertArrayEquals(new String[]{RECORD_AUDIO}, ask.requestedPermissions);
            assertFalse(XFHelper.isRecord);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RECORD_AUDIO);
            a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Recording has started, whichever way it got there.
        assertTrue(XFHelper.isRecord);
        // Waits on the test thread until the fake microphone has been read at least once, so the
        // take holds some input.
        while (heard == 0) {
            Thread.sleep(5);
        }
        // The second tap stops recording and starts the upload, which settle lets finish.
        tap(button);
        assertFalse(XFHelper.isRecord);
        Host.settle();
    }

    /** An upload that fails: the loading dialog submit shows, then the presenter's error callback; the dialog goes. */
    private static void failUpload(Activity a, Runnable error) throws Exception {
        // Shows the loading dialog as a submit would, then calls the error callback directly
        // instead of sending anything.
        ShowLoadingdialog.show(a, "加载中");
        error.run();
        Host.settle();
        // The error callback must close the loading dialog.
        assertFalse(ShowLoadingdialog.isshowing());
    }

    /** A user's tap, once the screen is drawn: only on a shown, enabled, clickable view. */
    private static void tap(View v) {
        // Idling first runs pending layout and state changes, so the checks see the screen as
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.isShown() && v.isEnabled() && v.isClickable());
        v.performClick();
        // Work the click posted then runs before the caller's next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static AppService service() {
        // Builds the app's Retrofit interface; its calls return Observables, read here with
        // toBlocking().first().
        return RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
    }

    private static String token() {
        // The header value is "JWT " followed by the token stored under "token".
        return "JWT " + SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    private static boolean finished(String label) {
        // Reads the server's test list; a label that is not listed counts as not finished.
        for (StartTestItem.ItemsBean item : service().getTestListData(token()).toBlocking().first().items) {
            if (item.app_label.equals(label)) {
                return item.finished;
            }
        }
        return false;
    }
}
