/*
 * Takes the writing section through its presenters, from the completion check through the gist,
 * reorder and translation parts to the section end. The finished state is then read back both from
 * the writing check and from the start-test list. GetWritingPresenter fetches the questions and
 * SendWritingPresenter answers them. Only the translation answer is settled and checked on its own
 * before sendWritingEnd. A second test clears the token and expects the writing check to answer
 * 401 while still carrying data with is_complete false.
 */
package com.welvetix.evaluation.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvetix.evaluation.Host;
import com.welvetix.evaluation.contract.GetWritingMvpView;
import com.welvetix.evaluation.contract.IsWritingMvpView;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.IsWritingMessage;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WritingPresentersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Host.start();
    }

    @Test
    public void theSectionTakenThroughThePresentersEndsIt() throws Exception {
        Host h = Host.signUp("13900020301");
        new IsWritingPresenter(h.view(IsWritingMvpView.class)).isWriting();
        GetWritingPresenter get = new GetWritingPresenter(h.view(GetWritingMvpView.class));
        SendWritingPresenter send = new SendWritingPresenter(h.view(SendWritingMvpView.class));
        get.WritingStart();
        get.getQuestion1();
        Host.settle();
        assertFalse(h.last(IsWritingMessage.class).data.is_complete);
        // Gist: each question's choices are [label, {id, choice}] lists; the second is sent.
        List<WritingMessage1.DataBean> gist = h.last(WritingMessage1.class).data;
        assertEquals(3, gist.size());
        for (WritingMessage1.DataBean q : gist) {
            // Choices are read untyped: each entry is a two-element list of a label and a map.
            // Gson stores numbers in such untyped maps as Double, hence the cast and intValue.
            Map<?, ?> b = (Map<?, ?>) ((List<?>) ((List<?>) q.choices).get(1)).get(1);
            send.sendWritingResponse1(q.id, ((Double) b.get("id")).intValue());
        }
        // Reorder: the first put in its right order, the rest left as shown.
        get.getQuestion2();
        Host.settle();
        List<WritingMessage2.DataBean> reorder = h.last(WritingMessage2.class).data;
        assertEquals(4, reorder.size());
        for (WritingMessage2.DataBean q : reorder) {
            StringBuilder order = new StringBuilder();
            for (WritingMessage2.DataBean.ChoicesBean c : q.choices) {
                // For the first question, appending order.length() + 1 gives 1, 2, 3 and so on,
                // since each appended digit adds one character. This holds while positions stay
                // single digits. The other questions keep their show_order as displayed.
                order.append(q == reorder.get(0) ? order.length() + 1 : c.show_order);
            }
            // This guard makes sure no other question is already shown in the order 1234, which
            // would make leaving it as shown a right answer.
            assertFalse(order.toString().equals("1234") && q != reorder.get(0));
            send.sendWritingResponse2(q.id, order.toString());
        }
        get.getQuestion3();
        Host.settle();
        WritingMessage3.DataBean translation = h.last(WritingMessage3.class).data.get(0);
        assertTrue(translation.question.contains("保护环境"));
        send.sendWritingResponse3(translation.id, "Protecting the environment is everyone's responsibility.");
        Host.settle();
        assertEquals(200, h.last(EmptyMessage.class).code);
        send.sendWritingEnd();
        Host.settle();
        // Ending the section must reach the view's sendEndNext method.
        assertTrue(h.called("sendEndNext"));

        // Both the writing check and the start-test list are requested again after the end, and
        // are settled together.
        new IsWritingPresenter(h.view(IsWritingMvpView.class)).isWriting();
        new TestAgainPresenter(h.view(TestAgainMvpView.class)).getStartTestData();
        Host.settle();
        assertTrue(h.last(IsWritingMessage.class).data.is_complete);
        StartTestItem item = h.last(StartTestItem.class);
        assertEquals(h.testId, item.test_id);
        assertEquals("writing", item.items.get(4).app_label);
        assertTrue(item.items.get(4).finished);
    }

    @Test
    public void loggedOutTheWritingCheckStillCarriesItsData() throws Exception {
        Host h = new Host();
        // An empty stored token makes this Host's request a logged-out one.
        Host.put("token", "");
        new IsWritingPresenter(h.view(IsWritingMvpView.class)).isWriting();
        Host.settle();
        IsWritingMessage m = h.last(IsWritingMessage.class);
        assertEquals(401, m.code);
        assertFalse(m.data.is_complete);
    }
}
