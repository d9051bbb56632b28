package com.welvetix.evaluation.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.server.Server;
import com.welvetix.evaluation.view.activity.GrammarTestActivity;
import com.welvetix.evaluation.view.activity.TestReportActivity2;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CountDownUtilTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.startShared();
    }

    @Test
    public void grammarSectionEndsWhenItsElevenMinutesRunOut() throws Exception {
        AppService req = RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
        String token = signUp(req, "13800000311");
        int testId = req.startNewTest("JWT " + token).toBlocking().first().data;
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "token", token);
        SPUtils.put(context, "test_id", testId + "");

        GrammarTestActivity activity = Robolectric.buildActivity(GrammarTestActivity.class).setup().get();
        waitFor(() -> !ShowLoadingdialog.isshowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(grammarFinished(req, token));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestReportActivity2.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("index", -1));
        assertEquals(testId, report.getIntExtra("test_id", -1));
        assertTrue(activity.isFinishing());
        assertEquals("0:00", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(grammarFinished(req, token));
    }

    /** Registers the phone with the SMS code the server writes to its log, and returns the token. */
    private static String signUp(AppService req, String phone) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            req.sendRegisterCode(phone).toBlocking().first();
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS to " + phone + " \\[register\\]: (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        return req.registerPerson(phone, "abc12345", code.group(1), 0).toBlocking().first().data.token;
    }

    /** Whether the server lists the grammar section of the user's test as finished. */
    private static boolean grammarFinished(AppService req, String token) {
        for (StartTestItem.ItemsBean item : req.getTestListData("JWT " + token).toBlocking().first().items) {
            if ("grammar".equals(item.app_label)) {
                return item.finished;
            }
        }
        throw new AssertionError("no grammar section");
    }

    /** Lets replies from the server's thread reach the main looper, without moving the clock. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
