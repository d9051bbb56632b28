/*
 * Walks the vocabulary section's three parts through their presenters: spelling, meaning choice
 * and sentence choice. It then checks the vocabulary report's counts, score, level, range and exam
 * values. The spelling and meaning parts are chained: each answer's reply carries the next
 * question, which the loop copies into its own state before the next send. The sentence part
 * answers a fetched list of five and then ends the section. A second test replaces the stored
 * token and expects a 401 with a login-expired message.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.GetVocabulary1MvpView;
import com.welvetix.evaluation.contract.GetVocabulary2MvpView;
import com.welvetix.evaluation.contract.GetVocabulary3MvpView;
import com.welvetix.evaluation.contract.ReGetVocabulary1MvpView;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.VocabularyEndMvpView;
import com.welvetix.evaluation.contract.VocabularyReportMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VocabularyPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenThroughThePresentersGivesItsReport() throws Exception {
        Host h = Host.signUp("13900020001");
        // The section is started before the first spelling word is fetched.
        new VocabularyStartPresenter().vocabularyStart(h.view(GetVocabulary1MvpView.class));
        new GetVocabularyPresenter1(h.view(GetVocabulary1MvpView.class)).getVocabulary();
        Host.settle();
        // Spelling: right, wrong, nothing typed, then right twice (the app knows the word it plays).
        VocabularyMessage1.DataBean word = h.last(VocabularyMessage1.class).data;
        // Upper-casing the right word is still marked right, so case is not checked. A null entry
        // stands for sending the word's own text.
        String[] typed = {word.text.toUpperCase(), "xyz", "", null, null};
        List<Boolean> marks = new ArrayList<>();
        for (String t : typed) {
            new SendVocabularyPresenter1(h.view(ReGetVocabulary1MvpView.class)).sendVocabulary(String.valueOf(word.id), t == null ? word.text : t);
            Host.settle();
            ReVocabularyMessage1 re = h.last(ReVocabularyMessage1.class);
            marks.add(re.data.correct);
            // A fresh DataBean holds the next question taken from the reply, since only its id and
            // text are needed for the next send.
            word = new VocabularyMessage1.DataBean();
            word.id = re.data.question.id;
            word.text = re.data.question.text;
        }
        assertEquals(Arrays.asList(true, false, false, true, true), marks);

        // Meaning: "leave" right, "borrow" wrong, the other 48 "don't know".
        new GetVocabularyPresenter2(h.view(GetVocabulary2MvpView.class)).getVocabulary();
        Host.settle();
        VocabularyMessage2.DataBean q = h.last(VocabularyMessage2.class).data;
        assertEquals("leave", q.text);
        String meaning = null;
        for (VocabularyMessage2.DataBean.ChoicesBean c : q.choices) {
            // The loop keeps the id of the choice whose detail is the Chinese for "leave". If
            // several choices matched, it would keep the last one.
            meaning = c.detail.equals("离开") ? String.valueOf(c.id) : meaning;
        }
        for (int i = 0; i < 50; i++) {
            new SendVocabularyPresenter2(h.view(GetVocabulary2MvpView.class)).sendVocabulary(String.valueOf(q.id), meaning);
            Host.settle();
            ReVocabularyMessage2 re = h.last(ReVocabularyMessage2.class);
            assertEquals(i == 0, re.data.correct);
            q.id = re.data.question.id;
            // From the second question on, the answer defaults to "0", which the report counts as
            // "don't know". Only while handling the first reply does the loop pick a choice,
            // namely the last one whose detail is not 借入, so "borrow" is answered wrong.
            meaning = "0";
            for (ReVocabularyMessage2.DataBean.QuestionBean.ChoicesBean c : re.data.question.choices) {
                meaning = i == 0 && !c.detail.equals("借入") ? String.valueOf(c.id) : meaning;
            }
        }

        // Sentences: the first right, the second wrong, three "don't know".
        new GetVocabularyPresenter3(h.view(GetVocabulary3MvpView.class)).getVocabulary();
        Host.settle();
        List<VocabularyMessage3.DataBean> sentences = h.last(VocabularyMessage3.class).data;
        assertEquals(5, sentences.size());
        SendVocabularyPresenter3 send = new SendVocabularyPresenter3(h.view(VocabularyEndMvpView.class));
        for (VocabularyMessage3.DataBean s : sentences) {
            // Choice 0 is picked for the "She has lived" sentence and choice 2 for the "We need
            // to" sentence. Every other sentence is sent choice id 0 as "don't know".
            int pick = s.question.startsWith("She has lived") ? 0 : s.question.startsWith("We need to") ? 2 : -1;
            send.sendVocabulary(String.valueOf(s.id), Collections.singletonList(pick < 0 ? 0 : s.choices.get(pick).id));
        }
        send.VocabularyEnd();
        Host.settle();
        assertEquals(6, h.all(EmptyMessage.class).size());
        for (EmptyMessage e : h.all(EmptyMessage.class)) {
            assertEquals(200, e.code);
        }

        ReportPresenter report = new ReportPresenter(h.view(ReportMvpView.class));
        report.getVocabularyReport(h.testId);
        // Both requests are issued before one settle. The StartTestItem read at the end is the
        // reply to isAllFinished.
        report.isAllFinished(h.testId);
        Host.settle();
        VocabularyReportMessage.DataBean r = h.last(VocabularyReportMessage.class).data;
        // Traced: correct is 3 spellings + 1 meaning + 1 sentence = 5. Errors are "xyz", borrow
        // and the second sentence = 3. "Don't know" is 1 empty spelling + 48 meanings + 3
        // sentences = 52. The total is 5 + 50 + 5 = 60. So the empty spelling counts as "don't
        // know", not as an error.
        assertEquals(5, r.count.correct);
        assertEquals(3, r.count.error);
        assertEquals(52, r.count.dunno);
        assertEquals(60, r.count.total);
        assertEquals(8, r.score);
        assertEquals(1, r.level);
        assertEquals(200, r.range.passive_size);
        assertEquals(2400, r.range.active_size);
        assertEquals(60.0, r.exams.get(0).get(0).value, 0);
        assertEquals(2.0, r.exams.get(0).get(1).value, 0);
        assertEquals(20.0, r.exams.get(0).get(2).value, 0);
        // "borrow", the meaning answered wrong, is listed among the measured words.
        assertTrue(r.measure_words.contains("borrow"));
        assertTrue(r.beat.get(0) < 100);
        // The third item of the test list, the vocabulary section here, is now finished.
        assertTrue(h.last(StartTestItem.class).items.get(2).finished);
    }

    @Test
    public void anExpiredTokenIsAnswered401() throws Exception {
        Host h = Host.signUp("13900020002");
        // The stored token is overwritten after signUp, so the next request goes out with it.
        Host.put("token", "expired");
        new GetVocabularyPresenter1(h.view(GetVocabulary1MvpView.class)).getVocabulary();
        Host.settle();
        VocabularyMessage1 m = h.last(VocabularyMessage1.class);
        assertEquals(401, m.code);
        assertEquals("登录已过期，请重新登录", m.message);
    }
}
