/*
 * Takes the speaking section through its word, sentence and dialogue presenters and checks each
 * part's scores and the final speaking report. The oral cache is cleared and confirmed before the
 * section starts. Each item is then fetched, sometimes preceded by Host.record and submitted, and
 * its result is read after Host.settle. Words that are fetched but never submitted score 0. After
 * sendOralEnd, the report's accuracy, fluency, overall value, level and exam values are checked
 * against the scores set up here.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.OralTestMvpView;
import com.welvetix.evaluation.contract.OralTestSentenceMvpView;
import com.welvetix.evaluation.contract.OralTestTalkMvpView;
import com.welvetix.evaluation.contract.OralTestWordMvpView;
import com.welvetix.evaluation.contract.ReportMvpView;
import com.welvetix.evaluation.contract.SpeakingReportMessage;
import com.welvetix.evaluation.model.net.bean.ClearOralCache;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.OralWord;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpeakingPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenThroughThePresentersGivesItsReport() throws Exception {
        Host h = Host.signUp("13900020401");
        OralTestPresenter start = new OralTestPresenter(h.view(OralTestMvpView.class));
        start.clearOralCache();
        Host.settle();
        assertEquals(200, h.last(ClearOralCache.class).code);
        start.sendOralStart();

        // Words: a take with sound but no transcript (50) then the word recognised (100); silence (0);
        // a near miss (89, still "right"); three not recorded.
        OralTestWordPresenter words = new OralTestWordPresenter(h.view(OralTestWordMvpView.class));
        for (int i = 0; i < 6; i++) {
            // Each pass fetches the next word, and the fetched id, as a string, is used for both
            // the submission and the part result.
            words.getOralPartOfWordRes();
            Host.settle();
            OralWord.DataBean w = h.last(OralWord.class).data;
            String id = String.valueOf(w.id);
            if (i == 0) {
                // Word 0 is submitted first with an empty transcript (50) and then with the word
                // itself (100). The part result keeps the 100, as the expected scores at the end
                // of the loop show.
                Host.record(1, true);
                words.submitOralWordFirst(id, "");
                Host.settle();
                assertEquals(50, h.last(SubmitOralTest.class).data.submission.score_100);
                words.submitOralWordSecond(id, w.question);
                Host.settle();
                assertEquals(100, h.last(SubmitOralTest.class).data.submission.score_100);
            } else if (i < 3) {
                assertEquals(i == 2, w.question.equals("necessary"));
                // The second argument of record is true only for word 2. Word 1 gets false and is
                // the silent take that scores 0.
                Host.record(1, i == 2);
                // "necesary" misses one letter of "necessary" and still scores 89.
                words.submitOralWordFirst(id, i == 1 ? "" : "necesary");
                Host.settle();
            }
            words.getOralWordPartResult(id);
            Host.settle();
            // The expected scores are indexed by pass. Words 3 to 5 have their results read
            // without any recording or submission and score 0.
            assertEquals(new int[]{100, 0, 89, 0, 0, 0}[i], h.last(OralPartTestResult.class).data.score_100);
        }
        // The last result read belongs to an unrecorded word, and its comment carries the
        // no-recording note.
        assertTrue(h.last(OralPartTestResult.class).data.comment.contains("未收到录音"));

        // Sentences: one recognised in full (100), one with a second of sound for eight words (16).
        OralTestSentencePresenter sentences = new OralTestSentencePresenter(h.view(OralTestSentenceMvpView.class));
        for (int i = 0; i < 6; i++) {
            sentences.getOralPartOfSentenceRes();
            Host.settle();
            OralSentence.DataBean s = h.last(OralSentence.class).data;
            if (i < 2) {
                Host.record(1, true);
                // Sentence 0 sends its own text as the transcript (100). Sentence 1 sends an empty
                // transcript after a one-second recording, scoring 16 for eight words. The other
                // four sentences are only fetched.
                sentences.submitOralSentenceFirst(String.valueOf(s.id), i == 0 ? s.question : "");
                Host.settle();
                assertEquals(i == 0 ? 100 : 16, h.last(SubmitOralTest.class).data.submission.score_100);
            }
        }

        // Dialogues: speaker B's reply half right (50), two not recorded.
        OralTestTalkPresenter talk = new OralTestTalkPresenter(h.view(OralTestTalkMvpView.class));
        for (int i = 0; i < 3; i++) {
            talk.getOralPartOfTalkRes();
            Host.settle();
            OralTalk.DataBean d = h.last(OralTalk.class).data;
            if (i == 0) {
                assertEquals("我很好，谢谢。", d.cn_hint);
                // The reply sent is the English of the Chinese hint checked above. The
                // submission's media field must be a URL beginning with "http".
                talk.submitOralTalkFirst(String.valueOf(d.id), "I'm fine thanks");
                Host.settle();
                assertTrue(h.last(SubmitOralTest.class).data.submission.media.startsWith("http"));
                talk.getOralTalkPartResult(String.valueOf(d.id));
                Host.settle();
                assertEquals(50, h.last(OralPartTestResult.class).data.score_100);
            }
        }
        talk.sendOralEnd();
        Host.settle();
        assertEquals(200, h.last(EmptyMessage.class).code);

        new ReportPresenter(h.view(ReportMvpView.class)).getSpeakingReport(h.testId);
        Host.settle();
        // Accuracy (1 + 0 + 8/9 + 1 + 0 + 0.5) / 15, fluency (1 + 0 + 1 + 1 + 0.3125 + 0.75) / 15.
        SpeakingReportMessage.DataBean r = h.last(SpeakingReportMessage.class).data;
        // Traced: accuracy 3.389 / 15 ≈ 0.226 gives 23, and fluency 4.0625 / 15 ≈ 0.271 gives 27.
        assertEquals(23, r.total_score.accu.value);
        assertEquals(27, r.total_score.flue.value);
        assertEquals(24, r.total_score.main.value);
        assertEquals(4, r.level);
        Gson gson = new Gson();
        // r.exams is turned into a Gson tree and read back as SpeakingReportMessage.Exams, so
        // exams_value can be read as typed entries.
        SpeakingReportMessage.Exams exams = gson.fromJson(gson.toJsonTree(r.exams), SpeakingReportMessage.Exams.class);
        assertEquals(31.5, exams.exams_value.get(0).value, 0);
        assertEquals(19.3, exams.exams_value.get(1).value, 0);
        assertEquals(16.7, exams.exams_value.get(2).value, 0);
        assertEquals(3, r.suggestion.categories.size());
    }
}
