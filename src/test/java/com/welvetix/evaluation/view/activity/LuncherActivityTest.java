/*
 * Checks the logged-out start of the app: the splash screen waits on the main looper, then opens
 * the home screen and finishes itself, and the home screen shows sample data. Robolectric's paused
 * looper lets the test step the clock to just before and just after the moment the splash moves
 * on.
 */
package com.welvetix.evaluation.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.customview.RadarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuncherActivityTest {

    @Test
    public void splashOpensHomeWithTheSampleRadarWhenLoggedOut() {
        LuncherActivity splash = Robolectric.buildActivity(LuncherActivity.class).setup().get();
        // At 2900 ms nothing has started yet; the next 100 ms cross the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The home screen is built from the very intent the splash sent, so it sees the same
        // extras.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试报告样本", ((TextView) home.findViewById(R.id.tv_report_history)).getText().toString());
        double[] radar = ReflectionHelpers.getField((RadarView) home.findViewById(R.id.radarView), "datas");
        // Radar values are levels out of 15 turned into whole percentages by int division:
        // 13*100/15 = 1300/15 = 86, 14 gives 93, 10 gives 66; slots 0 and 3 stay 0.
        assertArrayEquals(new double[]{0, 13 * 100 / 15, 14 * 100 / 15, 0, 13 * 100 / 15, 10 * 100 / 15}, radar, 0);
    }
}
