/*
 * Checks that the cross-section results agree with one another once grammar and listening have
 * each been answered once and ended. One ReportPresenter serves three flipExam calls and
 * getMainReport, and the flip replies reappear in the main report's exam_related_value. The
 * history is read before and after endTest, so the test shows it is listed only once the whole
 * test is ended. Two more tests compare the sample report for test 1 with the home screen's
 * levels, and expect 404 for an unknown total report.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.BaseMvpView;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.contract.GetHistoryListMvpView;
import com.welvetix.evaluation.contract.GetListeningMvpView;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.contract.HomeMvpView;
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.HistoryList;
import com.welvetix.evaluation.model.net.bean.HomeMessage;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReportPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.start();
    }

    @Test
    public void twoFinishedSectionsMakeTheTotalReportAndTheHistory() throws Exception {
        Host h = Host.signUp("13900020501");
        // Grammar: one question right; listening: the first dialogue right; both sections ended.
        new GrammarStartPersenter(h.view(BaseMvpView.class)).sendGrammarStart();
        new GetGrammarPersenter1(h.view(GetGrammarMvpView.class)).GetMessge();
        Host.settle();
        // Only the first grammar question is answered, with its first choice. Per the comment
        // above, that choice is the right one.
        GrammarMassage1.DataBean q = h.last(GrammarMassage1.class).data.get(0);
        new SendGrammarPersenter1(h.view(GetGrammarMvpView.class)).sendGrammar(q.id, Arrays.asList(q.choices.get(0).id));
        new GrammarEndPersenter(h.view(GrammarEndMvpView.class)).grammarEnd();
        SendListeningPersenter listening = new SendListeningPersenter(h.view(ListeningEndMvpView.class));
        listening.sendListeningStart();
        new GetListeningPersenter(h.view(GetListeningMvpView.class)).getQuestions1();
        Host.settle();
        ListeningMessage1.DataBeanX.DataBean clip = h.last(ListeningMessage1.class).data.get(0).data.get(0);
        // This guard pins the first option of the first clip's first question as the right text,
        // because the listening mark asserted below depends on it.
        assertEquals("the salt", clip.options.get(0).option);
        listening.sendListeningResponse1(Arrays.asList(clip.id), Arrays.asList(clip.options.get(0).id));
        listening.sendListeningEnd();
        Host.settle();

        ReportPresenter report = new ReportPresenter(h.view(ReportMvpView.class));
        // Each flip is settled before the next. That way the three DataMessage replies gathered
        // below line up with cet4, gaokao and toefl in that order.
        report.flipExam("cet4", 1, h.testId);
        Host.settle();
        report.flipExam("gaokao", 2, h.testId);
        Host.settle();
        report.flipExam("toefl", 3, h.testId);
        Host.settle();
        List<String> flips = new ArrayList<>();
        for (DataMessage d : h.all(DataMessage.class)) {
            flips.add(d.code + " " + d.data);
        }
        // Code and data are joined for each reply, and the third exam is answered 403 with
        // "disabled".
        assertEquals(Arrays.asList("200 47", "200 10", "403 disabled"), flips);

        report.getMainReport(h.testId);
        Host.settle();
        MainReportMessage.DataBean r = h.last(MainReportMessage.class).data;
        List<String> results = new ArrayList<>();
        for (MainReportMessage.Results res : r.results) {
            results.add(res.app_label + " " + res.level + " " + res.finished);
        }
        // The results keep the fixed order speaking, evaluation, vocabulary, listening. The
        // grammar work appears under the evaluation label, and only the two ended sections are
        // finished, each at level 1.
        assertEquals(Arrays.asList("speaking 0 false", "evaluation 1 true", "vocabulary 0 false", "listening 1 true"), results);
        assertEquals(1, r.total_level);
        assertEquals("Pre-A1", r.cefr);
        assertEquals("47", r.exam_related_value.cet4);
        assertEquals("10", r.exam_related_value.gaokao);
        // The ielts value is "disabled", the same text as the third flip's reply.
        assertEquals("disabled", r.exam_related_value.ielts);

        new GetHistoryListPresenter(h.view(GetHistoryListMvpView.class)).getData();
        Host.settle();
        assertTrue(h.last(HistoryList.class).data.isEmpty());
        // Ending the whole test is what moves it into the history: the list is empty just before
        // this call and holds this test right after it.
        report.endTest();
        Host.settle();
        assertEquals(200, h.last(EmptyMessage.class).code);
        new GetHistoryListPresenter(h.view(GetHistoryListMvpView.class)).getData();
        Host.settle();
        HistoryList.DataBean done = h.last(HistoryList.class).data.get(0);
        assertEquals(h.testId, done.id);
        assertEquals(1, done.total_level);
        assertEquals(3, done.total_score, 0);
        assertEquals("Pre-A1", done.cefr);
        assertFalse(done.finish_time.isEmpty());
    }

    @Test
    public void theSampleMatchesTheLevelsTheAppShowsLoggedOut() throws Exception {
        Host h = Host.signUp("13900020502");
        new HomePresenter(h.view(HomeMvpView.class)).getHomeData();
        // Test 1 is the test_id the home data carries. Both requests are settled together before
        // either reply is read.
        new ReportPresenter(h.view(ReportMvpView.class)).getMainReport(1);
        Host.settle();
        List<String> home = new ArrayList<>();
        for (HomeMessage.Levels l : h.last(HomeMessage.class).data.levels) {
            home.add(l.app_label + " " + l.level);
        }
        assertEquals(Arrays.asList("speaking 13", "evaluation 13", "vocabulary 10", "listening 14"), home);
        MainReportMessage.DataBean r = h.last(MainReportMessage.class).data;
        assertEquals(1, h.last(HomeMessage.class).data.test_id);
        // The main report's levels must match the home list position by position, and with those
        // levels the total is 13 and the CEFR level is C1.
        assertEquals(Arrays.asList(13, 13, 10, 14), Arrays.asList(r.results.get(0).level, r.results.get(1).level,
                r.results.get(2).level, r.results.get(3).level));
        assertEquals(13, r.total_level);
        assertEquals("C1", r.cefr);
    }

    @Test
    public void anUnknownTotalReportIsNotFound() throws Exception {
        // This Host is made with new rather than signUp, and only the status code of the reply is
        // checked.
        Host h = new Host();
        new ReportPresenter(h.view(ReportMvpView.class)).getMainReport(999999);
        Host.settle();
        assertEquals(404, h.last(MainReportMessage.class).code);
    }
}
