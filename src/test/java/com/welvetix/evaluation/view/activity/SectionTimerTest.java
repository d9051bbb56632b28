/*
 * Robolectric test that drives the listening and writing sections on the main looper's clock to
 * check when each section's countdown ends it. The listening screen starts the report after eleven
 * minutes and the writing screen starts its last page after twenty-five. Confirming the writing
 * exit dialog goes to the competition screen, and no timed-out screen follows afterwards. pass
 * advances the clock and then settles Host, so replies sent during that span arrive before the
 * next assertion.
 */
package com.welvetix.evaluation.view.activity;

import static com.welvetix.evaluation.view.activity.ListenTestActivityTest.started;
import static com.welvetix.evaluation.view.activity.ListenTestActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SectionTimerTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Runs the clock on by that many minutes and answers what was sent meanwhile. */
    static void pass(int minutes) throws Exception {
        // idleFor runs every task posted to the main looper that falls due within the span, so
        // timers fire as they would in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        Host.settle();
    }

    @Test
    public void timeUpEndsListeningAndWritingAndBackAsksFirst() throws Exception {
        Host host = Host.signUp("13640000401");
        ListenTestActivity listen = Robolectric.buildActivity(ListenTestActivity.class).setup().get();
        Host.settle();
        // Cancelling the exit dialog leaves the section running, so the ten and one minute steps
        // below still count from the screen's setup.
        listen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        tap(exit.findViewById(R.id.dialogcancle));
        assertFalse(exit.isShowing());
        pass(10);
        // At ten minutes nothing has started yet; the report only comes in the eleventh minute, at
        // eleven minutes in total.
        assertNull(shadowOf(listen).getNextStartedActivity());
        pass(1);
        Intent report = started(listen, TestReportActivity2.class);
        // Index 3 is the listening section's slot; the same test_id as the signed-up host ties the
        // report to this test.
        assertEquals(3, report.getIntExtra("index", -1));
        assertEquals(host.testId, report.getIntExtra("test_id", -1));
        assertTrue(listen.isFinishing());

        WritingTestActivity writing = Robolectric.buildActivity(WritingTestActivity.class).setup().get();
        Host.settle();
        // Twenty-four minutes start nothing; one more minute reaches twenty-five and opens the
        // last writing page.
        pass(24);
        assertNull(shadowOf(writing).getNextStartedActivity());
        pass(1);
        started(writing, WrittingLastActivity.class);
        assertTrue(writing.isFinishing());

        writing = Robolectric.buildActivity(WritingTestActivity.class).setup().get();
        Host.settle();
        tap(writing, R.id.iv_back);
        exit = ShadowDialog.getLatestDialog();
        tap(exit.findViewById(R.id.dialogconfirm));
        assertFalse(exit.isShowing());
        Intent competition = started(writing, WritingCompetitionActivity.class);
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, competition.getFlags());
        // A full twenty-five minutes after leaving start no further activity, so the writing
        // countdown ends along with the screen.
        pass(25);
        assertNull(shadowOf(writing).getNextStartedActivity());
    }
}
