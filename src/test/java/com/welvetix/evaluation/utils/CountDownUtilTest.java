/*
 * Checks the grammar section's countdown on the main looper by advancing fake time around the
 * limit. After signUp, the test reads the stored token and makes its own server client, so it can
 * ask the server directly whether the grammar section is finished. Ten idle minutes leave the
 * section open with no new screen started. The eleventh minute must start the report screen for
 * this test, close the grammar screen, show 0:00 and mark the section finished on the server.
 */
package com.welvetix.evaluation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.view.activity.GrammarTestActivity;
import com.welvetix.evaluation.view.activity.TestReportActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilTest {

    @Test
    public void grammarSectionEndsWhenItsElevenMinutesRunOut() throws Exception {
        Host.start();
        Host host = Host.signUp("13800000311");
        AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
        // This is the token signUp stored in shared preferences, reused for the direct server
        // check.
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");

        GrammarTestActivity activity = Robolectric.buildActivity(GrammarTestActivity.class).setup().get();
        Host.settle();

        // Only the main looper's clock is moved, and the settle afterwards lets any server work it
        // started complete before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Host.settle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(grammarFinished(req, token));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Host.settle();
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestReportActivity2.class.getName(), report.getComponent().getClassName());
        // Index 1 and the signed-up test id are passed to the report screen as intent extras.
        assertEquals(1, report.getIntExtra("index", -1));
        assertEquals(host.testId, report.getIntExtra("test_id", -1));
        assertTrue(activity.isFinishing());
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(grammarFinished(req, token));
    }

    /** Whether the server lists the grammar section of the user's test as finished. */
    private static boolean grammarFinished(AppService req, String token) {
        // The call blocks on the first emitted list and sends the token with the "JWT " prefix.
        for (StartTestItem.ItemsBean item : req.getTestListData("JWT " + token).toBlocking().first().items) {
            if ("grammar".equals(item.app_label)) {
                return item.finished;
            }
        }
        // A list with no grammar item fails the test rather than reading as not finished.
        throw new AssertionError("no grammar section");
    }

}
