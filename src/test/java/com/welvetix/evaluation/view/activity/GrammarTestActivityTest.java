/*
 * Drives the grammar test in Robolectric. The longest test walks from the section list through the
 * intro screen, answers the fifteen part-1 choice questions and the ten part-2 correction rows,
 * then opens the report and checks its four counts. The other two tests feed hand-written
 * GrammarMassage1 JSON straight into onGetGrammarNext: one checks how choice labels are trimmed,
 * the other how the choice screen pages through what it received. Screens are chained by taking
 * each activity's next started intent from its shadow and building the following activity from
 * that intent. The click and text helpers come from VocabularyTestActivityTest, fragment comes
 * from LoginActivityTest, and getId resolves view ids from names built at run time.
 */
package com.welvetix.evaluation.view.activity;

import static com.welvetix.evaluation.view.activity.LoginActivityTest.fragment;
import static com.welvetix.evaluation.view.activity.VocabularyTestActivityTest.click;
import static com.welvetix.evaluation.view.activity.VocabularyTestActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.view.fragment.grammar.GrammarTestPart1Fragment;
import com.welvetix.evaluation.view.fragment.report.GrammarReportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GrammarTestActivityTest {

    /**
     * Runs before every test; the choice-screen test calls Host.start a second time after its
     * early tap.
     */
    @Before
    public void start() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenFromTheOverviewOpensItsReport() throws Exception {
        // Each test signs up with its own phone number.
        Host.signUp("13630000101");
        TestAgainActivity overview = Robolectric.buildActivity(TestAgainActivity.class).setup().get();
        Host.settle();
        // Position 1 is the second row of the list, because positions are zero-based. Its click
        // must start the grammar intro, since the intent it produces is used to build
        // GrammarTestStartActivity.
        shadowOf((ListView) overview.findViewById(R.id.lv_start_test)).performItemClick(1);
        Activity intro = Robolectric.buildActivity(GrammarTestStartActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.tv_start_listen_test).performClick();
        Activity test = Robolectric.buildActivity(GrammarTestActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Host.settle();

        // Part 1: the boxes clicked per question, in order (5 is "我不知道"; 5 has one answer, so box 2 replaces box 1).
        int[][] ticks = {{1}, {1}, {3}, {5}, {1, 2}, {2}, {1, 2}, {2}, {2}, {3}, {1}, {1}, {2}, {1}, {4}};
        // Indexed by box number minus one, so a tick of 5 selects CheckBox5.
        int[] boxes = {R.id.CheckBox1, R.id.CheckBox2, R.id.CheckBox3, R.id.CheckBox4, R.id.CheckBox5};
        // For each question this checks the 1-based number shown and that box 5 always reads "
        // 我不知道" with both leading spaces. It also checks that the isChioces marker is visible only
        // for questions 7 and 8 (i equal to 6 or 7).
        for (int i = 0; i < 15; i++) {
            assertEquals(String.valueOf(i + 1), text(test, R.id.question_number));
            assertEquals("  我不知道", text(test, R.id.CheckBox5));
            assertEquals(i == 6 || i == 7, test.findViewById(R.id.isChioces).getVisibility() == View.VISIBLE);
            for (int b : ticks[i]) {
                click(test, boxes[b - 1]);
            }
            // Next on the fifteenth question leads to part 2's intro, whose title is checked right
            // after the loop.
            click(test, R.id.nextButton);
        }
        assertEquals("语法改错", text(test, R.id.test_name));
        // Starting part 2 shows a hint popup, and bt_hint shows it again. Each popup is dismissed
        // before the word taps so that getLatestPopupWindow then returns the action popup.
        click(test, R.id.bt_start_test);
        PopupWindow hint = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(hint.isShowing());
        hint.dismiss();
        click(test, R.id.bt_hint);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Part 2: per row the word tapped, the action chosen and what is typed after it: right fixes (1, 6, 10), a wrong
        // fix at the right word (2), right deletions (3, 5, 9), wrong ones (4, 7), row 8 left alone.
        String[][] rows = {{"go", "modify", "goes"}, {"play", "modify", "played"}, {"about", "delete", ""}, {"many", "modify", "much"},
                {"Although", "delete", ""}, {"good", "add", " at"}, {"are", "delete", ""}, null,
                {"more", "delete", ""}, {"since", "modify", "for"}};
        // Ordered like the list of names used to pick an action, so indexOf maps a name to its id;
        // for example, "modify" gives 1, which selects R.id.modify.
        int[] actions = {R.id.delete, R.id.modify, R.id.add};
        for (int x = 0; x < 10; x++) {
            // Row 8 is skipped, so that sentence is submitted untouched.
            if (rows[x] == null) {
                continue;
            }
            // Each row's word layout and edit box are looked up by name, from qs_text_1 and et_1
            // up to qs_text_10 and et_10.
            ViewGroup flow = test.findViewById(getId("qs_text_" + (x + 1)));
            for (int i = 0; i < flow.getChildCount(); i++) {
                // Each word view's text ends with a space, so the match adds one to the word.
                // Every matching word is clicked, and the popup read afterwards is the one the
                // last click opened.
                if (((TextView) flow.getChildAt(i)).getText().toString().equals(rows[x][0] + " ")) {
                    click(flow.getChildAt(i));
                }
            }
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            click(popup.findViewById(actions[Arrays.asList("delete", "modify", "add").indexOf(rows[x][1])]));
            ((EditText) test.findViewById(getId("et_" + (x + 1)))).append(rows[x][2]);
        }
        // This Next ends part 2: the test activity must be finishing and must have started the
        // report.
        click(test, R.id.next_button);

        Intent intent = shadowOf(test).getNextStartedActivity();
        assertTrue(test.isFinishing());
        AppCompatActivity report = Robolectric.buildActivity(TestReportActivity2.class, intent).setup().get();
        Host.settle();
        assertEquals("语法测试报告", text(report, R.id.reportTitle));
        View shown = fragment(report, GrammarReportFragment.class).getView();
        // The counts are correct, error, "don't know" and total; 14 + 9 + 2 makes the total of 25,
        // which is the 15 questions plus the 10 rows.
        assertEquals("14 9 2 25", text(shown, R.id.correctCount) + " " + text(shown, R.id.errorCount) + " "
                + text(shown, R.id.dunnoCount) + " " + text(shown, R.id.totleCount));
    }

    @Test
    public void aChoiceLosesOnlyItsLeadingLabel() throws Exception {
        Host.signUp("13630000102");
        AppCompatActivity test = Robolectric.buildActivity(GrammarTestActivity.class).setup().get();
        Host.settle();
        GrammarTestPart1Fragment part1 = fragment(test, GrammarTestPart1Fragment.class);
        // Only the first of the three choices is shown, so the other two boxes are never filled.
        part1.onGetGrammarNext(new Gson().fromJson("{code: 200, message: 'ok', data: [{id: 401, question: '____ go there?',"
                + " choices: [{id: 4011, choice: 'A.At home'}, {id: 4012, choice: 'By bus'}, {id: 4013, choice: 'C.Can I'}]}]}",
                GrammarMassage1.class));
        // A leading "A." or "C." label becomes a single space, while "By bus", which has no label,
        // is kept whole.
        assertEquals(" At home|By bus| Can I", text(test, R.id.CheckBox1) + "|" + text(test, R.id.CheckBox2) + "|"
                + text(test, R.id.CheckBox3));
    }

    @Test
    public void theChoiceScreenTakesOnlyTheQuestionsAndChoicesItGot() throws Exception {
        Host.signUp("13630000103");
        // A tap before the questions arrive does nothing: the requests wait until the tap is done.
        TestScheduler held = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(io -> held);
        GrammarTestChoicesActivity test = Robolectric.buildActivity(GrammarTestChoicesActivity.class).setup().get();
        click(test, R.id.nextButton);
        Host.start();
        // Releases the held requests only after the tap has already been handled.
        held.triggerActions();
        Host.settle();
        // The early tap did not advance: the screen is on question 1 of 15.
        assertEquals("1", text(test, R.id.tv_current_num));
        assertEquals("/15", text(test, R.id.tv_total));
        // Fourteen taps move from 1 to 15. The fifteenth answers the last question without moving
        // the counter, and only then is Next disabled.
        for (int i = 0; i < 15; i++) {
            assertTrue(test.findViewById(R.id.nextButton).isEnabled());
            click(test, R.id.nextButton);
        }
        assertEquals("15", text(test, R.id.tv_current_num));
        assertFalse(test.findViewById(R.id.nextButton).isEnabled());

        // Three questions, the last two with three choices: no fourth box is offered, and the third answer ends.
        test = Robolectric.buildActivity(GrammarTestChoicesActivity.class).setup().get();
        Host.settle();
        // Replaces the loaded questions with three: the first has four choices, the other two have
        // three each.
        test.onGetGrammarNext(new Gson().fromJson("{code:200,data:[{id:401,question:'a',choices:[{id:4011,choice:'w'},"
                + "{id:4012,choice:'x'},{id:4013,choice:'y'},{id:4014,choice:'z'}]},{id:402,question:'b',choices:[{id:4021,"
                + "choice:'w'},{id:4022,choice:'x'},{id:4023,choice:'y'}]},{id:403,question:'c',choices:[{id:4031,"
                + "choice:'w'},{id:4032,choice:'x'},{id:4033,choice:'y'}]}]}", GrammarMassage1.class));
        // The fourth box shows for question 1; it is hidden for question 2, which has only three
        // choices.
        assertEquals(View.VISIBLE, test.findViewById(R.id.CheckBox4).getVisibility());
        click(test, R.id.nextButton);
        assertEquals("2", text(test, R.id.tv_current_num));
        assertEquals(View.GONE, test.findViewById(R.id.CheckBox4).getVisibility());
        // The first tap moves to question 3, and the second answers it. The counter stays at 3 and
        // Next turns disabled.
        click(test, R.id.nextButton);
        click(test, R.id.nextButton);
        assertEquals("3", text(test, R.id.tv_current_num));
        assertFalse(test.findViewById(R.id.nextButton).isEnabled());
    }

    /**
     * Looks the id up by name among the app package's resources. Resources.getIdentifier returns 0
     * for an unknown name, in which case findViewById yields null.
     */
    private static int getId(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.welvetix.evaluation");
    }
}
