/*
 * Drives the listening section end to end through its presenters against a server started once per
 * class. It then checks the listening report's score, level, exam values and suggestions against a
 * known set of answers. Each presenter gets its view from the signed-up Host, and every read of a
 * delivered message follows a Host.settle call, so the steps run in order: start, fetch, settle,
 * read, then send. A second test expects a report request for a test id that no test has to come
 * back as 404 with no data.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.GetListeningMvpView;
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.contract.ListeningReportMessage;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenThroughThePresentersGivesItsReport() throws Exception {
        Host h = Host.signUp("13900020201");
        SendListeningPersenter send = new SendListeningPersenter(h.view(ListeningEndMvpView.class));
        GetListeningPersenter get = new GetListeningPersenter(h.view(GetListeningMvpView.class));
        // The start is sent before the first questions are fetched, and the fetched clips are read
        // only after the settle below.
        send.sendListeningStart();
        get.getQuestions1();
        Host.settle();
        // Short dialogues: four of the seven questions right.
        List<String> heard = Arrays.asList("the salt", "at five", "by underground", "her friend is coming back",
                "the seven o'clock one", "she had to look after her brother", "stay at home");
        List<ListeningMessage1.DataBeanX> clips = h.last(ListeningMessage1.class).data;
        assertEquals(6, clips.size());
        // Each of the six clips is answered with one call. The call carries all the clip's
        // question ids and every option id whose text is in heard, so the seven phrases give one
        // pick per question.
        for (ListeningMessage1.DataBeanX clip : clips) {
            List<Integer> ids = new ArrayList<>();
            List<Integer> options = new ArrayList<>();
            for (ListeningMessage1.DataBeanX.DataBean q : clip.data) {
                ids.add(q.id);
                for (ListeningMessage1.DataBeanX.DataBean.OptionsBean o : q.options) {
                    // Options are picked by their text, not their position, so the answers hold
                    // whatever order the options come in.
                    if (heard.contains(o.option)) {
                        options.add(o.id);
                    }
                }
            }
            send.sendListeningResponse1(ids, options);
        }
        // Blanks: both right, one of two right, three left empty.
        get.getQuestion2();
        Host.settle();
        List<ListeningMessage2.DataBean> blanks = h.last(ListeningMessage2.class).data;
        assertEquals(5, blanks.size());
        assertTrue(blanks.get(0).code.contains("<input type=\"text\" placeholder=\"填空1\" >"));
        for (ListeningMessage2.DataBean b : blanks) {
            send.sendListeningResponse2(b.id, b.code.startsWith("It looks") ? "going,don't" : b.code.startsWith("I usually") ? "get,had" : ",");
        }
        // Dictation: exact, one word off out of seven, empty.
        get.getQuestion3();
        Host.settle();
        List<ListeningMessage3.DataBean> dictation = h.last(ListeningMessage3.class).data;
        // The second sentence has seven words with one wrong, which scores 6/7. The third is sent
        // as an empty string rather than skipped, so all three dictation items are answered.
        String[] typed = {"The museum is closed on Mondays.", "Please hand in your homework on Friday", ""};
        for (int i = 0; i < 3; i++) {
            send.sendListeningResponse3(dictation.get(i).id, typed[i]);
        }
        send.sendListeningEnd();
        Host.settle();
        assertEquals(7, h.all(EmptyMessage.class).size());

        // The report is asked for by the signed-up user's own test id, after the section has been
        // ended and settled.
        new ReportPresenter(h.view(ReportMvpView.class)).getListenReport(h.testId);
        Host.settle();
        // (4 + 1.5 + 1 + 6/7) of 15.
        ListeningReportMessage.DataBean r = h.last(ListeningReportMessage.class).data;
        // Traced: 4 + 1.5 + 1 + 6/7 ≈ 7.357, and 7.357 / 15 ≈ 0.4905, which is the "49.0" score at
        // one decimal place.
        assertEquals("49.0", r.score);
        assertEquals(7, r.level);
        assertEquals(57.1, r.exams.get(0).get(0).value, 0);
        assertEquals(30.0, r.exams.get(0).get(1).value, 0);
        assertEquals(61.9, r.exams.get(0).get(2).value, 0);
        // There are two suggestion categories, and the second names the blank-filling part.
        assertEquals(2, r.suggestion.categories.size());
        assertEquals("填空", r.suggestion.categories.get(1).category);
    }

    @Test
    public void anUnknownTestHasNoReport() throws Exception {
        Host h = Host.signUp("13900020202");
        // The user's own test id is pushed 100000 past itself, so the lookup finds no test and the
        // reply carries no data.
        new ReportPresenter(h.view(ReportMvpView.class)).getListenReport(h.testId + 100000);
        Host.settle();
        ListeningReportMessage m = h.last(ListeningReportMessage.class);
        assertEquals(404, m.code);
        assertEquals(null, m.data);
    }
}
