/*
 * Runs the first part of a writing test, which shows up to three multiple-choice questions one at
 * a time. The view is built disabled, and then the presenter is asked to start the test and fetch
 * part-1 questions; the reply in onGetMessageNext stores them and draws the question at the
 * current index. Picking an option enables the next button. Pressing next turns the checked button
 * into a choice id, sends it with the question id, and then either redraws at the next index or
 * asks WritingTestActivity to switch to "part2_start". The index count is shared by the click
 * handler and reflash, so count must be changed before reflash is called.
 */
package com.welvetix.evaluation.view.fragment.writing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetWritingMvpView;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;
import com.welvetix.evaluation.presenter.GetWritingPresenter;
import com.welvetix.evaluation.presenter.SendWritingPresenter;
import com.welvetix.evaluation.view.activity.WritingTestActivity;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WritingTestPart1Fragment extends TestBaseFragment implements GetWritingMvpView,SendWritingMvpView {

    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.qs_text)
    TextView qsText;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.radio_group_1)
    RadioGroup radioGroup1;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    Unbinder unbinder;
    GetWritingPresenter getPresenter = new GetWritingPresenter(this);
    SendWritingPresenter sendPresenter = new SendWritingPresenter(this);
    /**
     * Questions from the last non-empty reply. The list stays empty until then, so reflash must
     * not run before a reply arrives.
     */
    private List<WritingMessage1.DataBean> data = new ArrayList<>();
    /**
     * Zero-based index of the question on screen. It drives the question number, the lookups in
     * data and the end-of-part test.
     */
    private int count=0;
    /**
     * Choices of the question being answered. Each entry is an inner list whose element at index 1
     * is a map holding "id" and "choice".
     */
    private  List<List> list;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writing_test_part1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Next stays disabled and gray until any option is clicked, and reflash restores this
        // state for each question.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.bt_gray);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top bar stays hidden until the first question reply arrives.
        topLayout.setVisibility(View.GONE);
        getPresenter.WritingStart();
        getPresenter.getQuestion1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({ R.id.next_button, R.id.radio_group_1,
            R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_button:
                Integer id=0;
                if(count==0){
                    if(data.size()>0){
                         // The list is set only when a question exists at count; otherwise it
                         // keeps its earlier value, which is null on the first press.
                         list=(List) data.get(count).choices;
                    }
                }else if(count==1){
                    if(data.size()>1){
                         list=(List) data.get(count).choices;
                    }
                }else if(count==2){
                    if(data.size()>2){
                         list=(List) data.get(count).choices;
                    }
                }
                if(list!=null&&list.size()>0){
                    // Choice ids arrive as Double values and are truncated with intValue. When
                    // there are fewer than four choices, map keeps the last one read, so a list of
                    // two gives C and D the same id as B.
                    Map map = (Map)list.get(0).get(1);
                    Double choiceA = (Double) map.get("id");
                    if(list.size()>1) {
                        map = (Map) list.get(1).get(1);
                    }
                    Double choiceB = (Double) map.get("id");
                    if(list.size()>2) {
                        map = (Map) list.get(2).get(1);
                    }
                    Double choiceC = (Double) map.get("id");
                    if(list.size()>3) {
                        map = (Map) list.get(3).get(1);
                    }
                    Double choiceD = (Double) map.get("id");
                    // A checked button maps to the id of the choice drawn in the same position.
                    // With nothing checked, id stays 0.
                    switch (radioGroup1.getCheckedRadioButtonId()) {
                        case R.id.rb_1:
                            id=choiceA.intValue();
                            break;

                        case R.id.rb_2:
                            id=choiceB.intValue();
                            break;

                        case R.id.rb_3:
                            id=choiceC.intValue();
                            break;

                        case R.id.rb_4:
                            id=choiceD.intValue();
                            break;
                        default:
                            break;
                    }

                    // Sends the id of the question at the current count, so this must happen
                    // before count is advanced below.
                    sendPresenter.sendWritingResponse1(data.get(count).id, id);
                }
                // count 2 is the third and last question, or the last one the server sent if it
                // sent fewer. Earlier questions advance count and redraw.
                if(count==2||count>=data.size()-1){
                    ((WritingTestActivity) getActivity()).replaceUpdateInfo("part2_start");
                }else {
                    // With two questions, count 0 advances to 1, and at 1 the test above holds (1
                    // >= 1), so the part ends. An empty list also ends the part at once, because
                    // data.size()-1 is -1.
                    count++;
                    reflash();
                }
                break;

            // A click on the group or on any of the four buttons enables next and switches it to
            // the active drawable.
            case R.id.radio_group_1:
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;

            case R.id.rb_1:
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;

            case R.id.rb_2:
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;

            case R.id.rb_3:
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;

            case R.id.rb_4:
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;

        }
    }

    @Override
    public void onGetMessageNext(WritingMessage1 message) {
        topLayout.setVisibility(View.VISIBLE);
        // A 401 code goes to the base class token handler. Any other code with null or empty data
        // leaves the screen as it is, with the top bar shown.
        if(message.code==401){
            super.tokenError(message.message);
        }else {
            if(message.data!=null&& message.data.size()!=0){
                    // The list is replaced as a whole, and reflash draws the entry at the current
                    // count, which is 0 for the first reply.
                    data=message.data;
                    reflash();
            }
        }
    }

    private void reflash(){
        WritingTestActivity activity= (WritingTestActivity) getActivity();
        activity.toTop();
        // The previous answer is cleared and next is disabled, so each question needs a fresh
        // pick.
        radioGroup1.clearCheck();
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.bt_gray);
        // Numbers are shown from one, so count 0 shows "1".
        questionNumber.setText(String.valueOf(count+1));
        qsText.setText(data.get(count).question);
        List<List> list=(List) data.get(count).choices;
        // At least one choice is required. Missing choices repeat the last text read, so with
        // three choices D shows the same text as C with a "D. " prefix.
        Map map = (Map) list.get(0).get(1);
        String choiceA = "A. " + map.get("choice");
        if(list.size()>1) {
            map = (Map) list.get(1).get(1);
        }
        String choiceB = "B. " + map.get("choice");
        if(list.size()>2) {
            map = (Map) list.get(2).get(1);
        }
        String choiceC = "C. " + map.get("choice");
        if(list.size()>3) {
            map = (Map) list.get(3).get(1);
        }
        String choiceD = "D. " + map.get("choice");
        rb1.setText(choiceA);
        rb2.setText(choiceB);
        rb3.setText(choiceC);
        rb4.setText(choiceD);

    }



    /**
     * The part-2 and part-3 callbacks of the shared contracts do nothing in this part.
     */
    @Override
    public void onGetMessageNext(WritingMessage2 message2) {

    }



    @Override
    public void onGetMessageNext(WritingMessage3 message3) {

    }

    @Override
    public void sendPart3Next(EmptyMessage message) {

    }

    @Override
    public void sendEndNext() {

    }
}
