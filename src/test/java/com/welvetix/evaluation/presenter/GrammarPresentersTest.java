/*
 * Takes the grammar section through the real presenters against the test server, with Host proxies
 * as views recording each reply. One test signs up, starts the section and answers 15 choice
 * questions. It then sends 10 correction rows, ends the section and checks the report's counts,
 * level and category suggestions. The other test checks that one user cannot read another's
 * report.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.BaseMvpView;
import com.welvetix.evaluation.contract.EvaluationReportMessage;
import com.welvetix.evaluation.contract.GetGrammar2MvpView;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.GrammarMassage2;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrammarPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets up the io-scheduler counting that every Host.settle call relies on.
        Host.start();
    }

    @Test
    public void theSectionTakenThroughThePresentersGivesItsReport() throws Exception {
        // Each test signs up its own number, since the server is shared across the whole JVM.
        Host h = Host.signUp("13900020101");
        new GrammarStartPersenter(h.view(BaseMvpView.class)).sendGrammarStart();
        new GetGrammarPersenter1(h.view(GetGrammarMvpView.class)).GetMessge();
        Host.settle();
        // Choices: one right, one wrong, the two-answer question right, the other twelve "don't know".
        List<GrammarMassage1.DataBean> questions = h.last(GrammarMassage1.class).data;
        assertEquals(15, questions.size());
        List<List<String>> ticked = new ArrayList<>();
        for (GrammarMassage1.DataBean q : questions) {
            // The question text picks the ticked choices; every other question gets an empty list.
            ticked.add(q.question.startsWith("By the time") ? Arrays.asList("had left")
                    : q.question.startsWith("If I") ? Arrays.asList("am")
                    : q.question.startsWith("This is the house") ? Arrays.asList("that", "which") : new ArrayList<String>());
        }
        SendGrammarPersenter1 send = new SendGrammarPersenter1(h.view(GetGrammarMvpView.class));
        for (int i = 0; i < 15; i++) {
            List<Integer> ids = new ArrayList<>();
            for (GrammarMassage1.DataBean.ChoicesBean c : questions.get(i).choices) {
                if (ticked.get(i).contains(c.choice)) {
                    ids.add(c.id);
                }
            }
            // A question with nothing ticked is sent with the single id 0.
            send.sendGrammar(questions.get(i).id, ids.isEmpty() ? Arrays.asList(0) : ids);
            // Settling after every send keeps last() on this question's reply rather than an
            // earlier one.
            Host.settle();
            // Only questions 0 and 6 come back correct; "If I" with "am" is wrong, and the
            // untouched questions are not counted correct.
            assertEquals(i == 0 || i == 6, h.last(ReVocabularyMessage1.class).data.correct);
        }
        assertTrue(questions.get(6).multi_answer);

        // Corrections, sent as the app sends them: "go" changed to "goes" right, "about" struck out right,
        // "There" changed wrong, the other seven untouched.
        new GetGrammarPersenter2(h.view(GetGrammar2MvpView.class)).getMessage();
        Host.settle();
        List<GrammarMassage2.DataBean> rows = h.last(GrammarMassage2.class).data;
        assertEquals(10, rows.size());
        SendGrammarPersenter2 correct = new SendGrammarPersenter2(h.view(BaseMvpView.class));
        for (GrammarMassage2.DataBean row : rows) {
            // The row's first two words identify it; the second argument is the index of the word
            // changed, with 0 meaning no change.
            String first = row.one_question.get(0).v + " " + row.one_question.get(1).v;
            if (first.equals("She go")) {
                correct.sendGrammar(row.id, 2, "goes");
            } else if (first.equals("We discussed")) {
                correct.sendGrammar(row.id, 3, row.one_question.get(2).v);
            } else if (first.equals("There are")) {
                correct.sendGrammar(row.id, 1, "Here");
            } else {
                correct.sendGrammar(row.id, 0, "");
            }
        }
        new GrammarEndPersenter(h.view(GrammarEndMvpView.class)).grammarEnd();
        Host.settle();
        assertEquals(200, h.last(EmptyMessage.class).code);

        new ReportPresenter(h.view(ReportMvpView.class)).getEvaluationReport(h.testId);
        Host.settle();
        EvaluationReportMessage.DataBean r = h.last(EvaluationReportMessage.class).data;
        // Correct is 2 choices plus 2 corrections, error is 1 plus 1, don't-know is 12 plus 7, and
        // the total is 15 + 10 = 25.
        assertEquals(4, r.count.correct);
        assertEquals(2, r.count.error);
        assertEquals(19, r.count.dunno);
        assertEquals(25, r.count.total);
        assertEquals(2, r.level);
        // The part scores are percentages: 2 of 15 choices is 13.3, and 2 of 10 corrections is
        // 20.0; the zero delta demands exact doubles.
        assertEquals(13.3, r.exams.get(0).get(0).value, 0);
        assertEquals(20.0, r.exams.get(0).get(1).value, 0);
        assertEquals(6, r.suggestion.categories.size());
        assertEquals("虚拟语气", r.suggestion.categories.get(0).category);
    }

    @Test
    public void anotherUsersReportIsNotFound() throws Exception {
        // Only the first user's test id is kept; the second user then asks for it.
        int theirs = Host.signUp("13900020102").testId;
        Host h = Host.signUp("13900020103");
        new ReportPresenter(h.view(ReportMvpView.class)).getEvaluationReport(theirs);
        Host.settle();
        EvaluationReportMessage m = h.last(EvaluationReportMessage.class);
        // The server answers 404 with no data rather than another user's report.
        assertEquals(404, m.code);
        assertEquals(null, m.data);
    }
}
