/*
 * Robolectric tests for the writing competition: entry from the home banner, a full three-part
 * writing run ending on the finished page, and parts that end early when the server sends fewer
 * questions. next builds whatever screen the previous one started, from its intent, so flows are
 * followed screen by screen. req and auth let tests call the same service as the app with the
 * stored token, either to check server state or to fetch questions and feed trimmed lists straight
 * to the part fragments. sentOrder reads the app's "ss" log lines and clears the log between
 * calls.
 */
package com.welvetix.evaluation.view.activity;

import static com.welvetix.evaluation.view.activity.ListenTestActivityTest.started;
import static com.welvetix.evaluation.view.activity.ListenTestActivityTest.tap;
import static com.welvetix.evaluation.view.activity.ListenTestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.welvetix.evaluation.AppService;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.RetrofitHelper;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.writing.WritingTestPart2Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WritingTestActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Building from the started intent keeps its extras, so the new screen sees what the real
        // one would.
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** Taps the share icon and shares to WeChat through the popup; the stand-in reports it done. */
    static void share(Activity a) {
        tap(a, R.id.iv_mine);
        // The popup is found through the application shadow because it is not part of the
        // activity's view tree.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.we_chat).performClick();
        assertFalse(pop.isShowing());
        // Sharing is checked by its toast text, after the popup closes.
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }

    static AppService req() {
        return RetrofitHelper.getRetrofitHelper().createReq(AppService.class);
    }

    static String auth() {
        return "JWT " + SPUtils.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    @Test
    public void competitionFromTheHomeBanner() throws Exception {
        Host.signUp("13640000201");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        tap(home, R.id.banner);
        // The banner tap finishes home and opens the competition screen.
        assertTrue(home.isFinishing());
        WritingCompetitionActivity c = next(home, WritingCompetitionActivity.class);
        assertEquals("作文比赛", text(c, R.id.reportTitle));

        // Both tv_2 and iv_2 open the requirements screen; its share icon is hidden and its back
        // row finishes it.
        tap(c, R.id.tv_2);
        WritingRequirementActivity rules = next(c, WritingRequirementActivity.class);
        assertEquals("命题作文-写作要求", text(rules, R.id.reportTitle));
        assertEquals(View.GONE, rules.findViewById(R.id.iv_mine).getVisibility());
        tap(rules, R.id.ll_back);
        assertTrue(rules.isFinishing());
        tap(c, R.id.iv_2);
        Host.settle();
        next(c, WritingRequirementActivity.class);

        share(c);

        tap(c, R.id.bt_start_1);
        Host.settle();
        // The first start button opens the writing start screen and keeps the competition screen
        // alive.
        next(c, WritingTestStartActivity.class);
        assertFalse(c.isFinishing());

        // Ending the writing on the server first makes the second start button go to the finished
        // page and close the competition screen.
        req().writingEnd(auth()).toBlocking().first();
        tap(c, R.id.bt_start_2);
        Host.settle();
        next(c, WrittingLastActivity.class);
        assertTrue(c.isFinishing());
    }

    /** The texts of the drag items in the order shown, after a layout pass. */
    static List<String> shown(DragFlowLayout flow) {
        // The 100 ms step lets the layout settle so the children are read in their displayed
        // order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** Presses the item at from, moves onto the item at to and lets go. */
    static void drag(DragFlowLayout flow, int from, int to) {
        View a = flow.getChildAt(from);
        View b = flow.getChildAt(to);
        // Touches land one pixel inside each item's top-left corner, at 0, 10 and 20 ms, so down,
        // move and up form one drag.
        flow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.getLeft() + 1, a.getTop() + 1, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, b.getLeft() + 1, b.getTop() + 1, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, b.getLeft() + 1, b.getTop() + 1, 0));
        shown(flow);
    }

    /** The order_ids the app logged as it sent them since the last call (its other "ss" lines are not all digits). */
    static String sentOrder() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ss");
        int i = logs.size() - 1;
        // At least one all-digit "ss" line must exist since the last clear, or the index runs
        // below zero and get throws.
        while (!logs.get(i).msg.matches("\\d+")) {
            i--;
        }
        // Clearing makes the next call see only lines logged after this one.
        ShadowLog.clear();
        return logs.get(i).msg;
    }

    @Test
    public void writingFromItsStartScreenToTheFinishedPage() throws Exception {
        Host.signUp("13640000301");
        WritingTestStartActivity start = Robolectric.buildActivity(WritingTestStartActivity.class).setup().get();
        tap(start, R.id.tv_start_writing_test);
        assertTrue(start.isFinishing());
        WritingTestActivity a = next(start, WritingTestActivity.class);
        Host.settle();

        // Part 1: three gist questions, Next only once an option is picked.
        String[] first = {"A. how to find a new job", "A. a new service for young readers", "A. how to cook healthy meals"};
        int[] picked = {R.id.rb_2, R.id.rb_1, R.id.rb_2};
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(i + 1), text(a, R.id.question_number));
            assertEquals(first[i], text(a, R.id.rb_1));
            // Next stays disabled until an option is picked in each of the three questions.
            assertFalse(a.findViewById(R.id.next_button).isEnabled());
            tap(a, picked[i]);
            tap(a, R.id.next_button);
            Host.settle();
        }

        // Part 2: its intro, then four reorders; the first is dragged into its right order, the rest sent as shown.
        assertEquals("句子排序", text(a, R.id.test_name));
        tap(a, R.id.bt_start_test);
        Host.settle();
        DragFlowLayout flow = a.findViewById(R.id.drag_flowLayout);
        assertEquals("我每天早上骑自行车去上班。", text(a, R.id.tv_question_context));
        assertEquals("[every morning, to work, my bike, I ride]", shown(flow).toString());
        drag(flow, 3, 0);
        drag(flow, 3, 1);
        drag(flow, 3, 2);
        assertEquals("[I ride, my bike, to work, every morning]", shown(flow).toString());
        tap(a, R.id.next_button);
        assertEquals("1234", sentOrder());
        for (int i = 1; i < 4; i++) {
            // The reorder questions continue the numbering at 5 to 7, after the three part 1
            // questions and the first reorder.
            assertEquals(String.valueOf(4 + i), text(a, R.id.question_number));
            assertEquals(4, shown(flow).size());
            tap(a, R.id.next_button);
            // Untouched orders are sent as "4321", the order they were shown in.
            assertEquals("4321", sentOrder());
        }
        Host.settle();

        // Part 3: its intro, then the typed translation, then the finished page.
        assertEquals("翻译写作", text(a, R.id.test_name));
        tap(a, R.id.bt_start_test);
        Host.settle();
        assertTrue(text(a, R.id.question_text).contains("保护环境是我们每个人的责任"));
        ((TextView) a.findViewById(R.id.answer_text)).setText(
                "Protecting the environment is the responsibility of every one of us, so we should start with small things.");
        tap(a, R.id.next_button);
        Host.settle();
        WrittingLastActivity last = next(a, WrittingLastActivity.class);
        // The server reports the writing complete once the translation is sent.
        assertTrue(req().isWriting(auth()).toBlocking().first().data.is_complete);

        assertEquals("写作比赛", text(last, R.id.tv_title));
        share(last);
        tap(last, R.id.bt_zuowen);
        // The essay button opens a fixed web page through an ACTION_VIEW intent.
        Intent article = shadowOf(last).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("https://mp.weixin.qq.com/s/D4HbBmlo6ZNSf8MI-FrI3A", article.getDataString());
    }

    /** With fewer questions from the server than a part has, Next on the last one sent (or with none) ends the part. */
    @Test
    public void aPartEndsAtTheLastQuestionSent() throws Exception {
        Host.signUp("13640000324");
        WritingTestActivity a = Robolectric.buildActivity(WritingTestActivity.class).setup().get();
        Host.settle();
        WritingMessage1 two = req().writingQuestion1(auth()).toBlocking().first();
        // Trimming to two questions and passing them straight to the fragment makes the second
        // Next end part 1 instead of asking a third question.
        two.data = two.data.subList(0, 2);
        ((WritingTestPart1Fragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onGetMessageNext(two);
        for (int i = 0; i < 2; i++) {
            tap(a, R.id.rb_1);
            tap(a, R.id.next_button);
            Host.settle();
        }
        assertEquals("句子排序", text(a, R.id.test_name));

        tap(a, R.id.bt_start_test);
        Host.settle();
        WritingMessage2 one = req().writingQuestion2(auth()).toBlocking().first();
        // With one reorder question, a single Next reaches the translation part.
        one.data = one.data.subList(0, 1);
        ((WritingTestPart2Fragment) a.getSupportFragmentManager().findFragmentById(R.id.container)).onGetMessageNext(one);
        tap(a, R.id.next_button);
        Host.settle();
        assertEquals("翻译写作", text(a, R.id.test_name));

        // An expired login loads no reorder questions at all.
        Host.put("token", "expired");
        // Reloading part 2 with the token replaced brings no questions, and Next on an empty part
        // still moves on to the translation part.
        a.replaceUpdateInfo("part2");
        Host.settle();
        tap(a, R.id.next_button);
        Host.settle();
        assertEquals("翻译写作", text(a, R.id.test_name));
    }
}
