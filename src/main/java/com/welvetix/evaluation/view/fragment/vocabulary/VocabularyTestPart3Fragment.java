/*
 * Runs a five-question vocabulary quiz round. It loads the question list through
 * GetVocabularyPresenter3, shows one question at a time, and posts each answer through
 * SendVocabularyPresenter3. The shared index count and the stored message link the steps:
 * onViewClicked reads the current question, and onSendNext either advances with reflash or, after
 * the fifth answer, sends the end request, whose reply opens the report in onEndNext. A 20-second
 * timer restarts with each question and reveals a time prompt when it runs out.
 */
package com.welvetix.evaluation.view.fragment.vocabulary;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetVocabulary3MvpView;
import com.welvetix.evaluation.contract.VocabularyEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage3;
import com.welvetix.evaluation.presenter.GetVocabularyPresenter3;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter3;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.TestReportActivity2;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VocabularyTestPart3Fragment extends TestBaseFragment implements GetVocabulary3MvpView,
        VocabularyEndMvpView {
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.time_prompt)
    TextView timePrompt;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.next_button)
    TextView nextButton;
    Unbinder unbinder;

    /**
     * Zero-based index into message.data of the question on screen; onSendNext raises it after
     * each accepted answer, and the round ends when it reaches 5.
     */
    private int count = 0;
    /**
     * Stays null until onGetMessageNext stores non-empty data; onViewClicked and reflash both read
     * the current question from it.
     */
    private VocabularyMessage3 message;
    /**
     * Runs 20 seconds with 10-second ticks; the ticks do nothing, so the only effect is onFinish.
     */
    private CountDownTimer timer2 = new CountDownTimer(20 * 1000, 10 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The check covers a timer that finishes after unbind has set the bound view to null.
            if (timePrompt != null) {
                timePrompt.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part3, container, false);
        unbinder = ButterKnife.bind(this, view);
        topLayout.setVisibility(View.GONE);
        timePrompt.setVisibility(View.INVISIBLE);
        restart(timePrompt);
        GetVocabularyPresenter3 presenter = new GetVocabularyPresenter3(this);
        presenter.getVocabulary();
        //监听选项按钮的改变，选中任一选项时启用下一题按钮
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any of the five buttons enables next; clearCheck in reflash reports -1, which
                // falls to the else branch and disables it again.
                if (checkedId == rb1.getId() || checkedId == rb2.getId() || checkedId == rb3.getId() || checkedId == rb4.getId() || checkedId == rb5.getId()) {
                    nextButton.setBackgroundResource(R.drawable.button_copy);
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setBackgroundResource(R.drawable.bt_gray);
                    nextButton.setEnabled(false);
                }
            }
        });
        return view;
    }

    public void restart(View v) {
        timer2.start();
    }

    public void oncancel(View v) {
        timer2.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer2.cancel();
        unbinder.unbind();
    }

    @OnClick(R.id.next_button)
    public void onViewClicked() {
        // Holds at most one entry: for buttons one to four, the option id taken by position from
        // the current question's choices, or 0 for the fifth button; with nothing checked it stays
        // empty.
        List<Integer> choices = new ArrayList<>();
        //通过选项按钮的id来获取用户选择的选项
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_1:
                choices.add(message.data.get(count).choices.get(0).id);
                break;
            case R.id.rb_2:
                choices.add(message.data.get(count).choices.get(1).id);
                break;
            case R.id.rb_3:
                choices.add(message.data.get(count).choices.get(2).id);
                break;
            case R.id.rb_4:
                choices.add(message.data.get(count).choices.get(3).id);
                break;
            case R.id.rb_5:
                choices.add(0);
                break;
        }
        ShowLoadingdialog.show(getActivity(), "加载中");
        SendVocabularyPresenter3 presenter = new SendVocabularyPresenter3(this);
        // The answer is posted with the question's id; the loading dialog shown above is closed in
        // onSendNext or onGetDataError.
        presenter.sendVocabulary(String.valueOf(message.data.get(count).id), choices);
    }

    @Override
    public void onSendNext(EmptyMessage message) {
        ShowLoadingdialog.cancle();
        count++;
        // After the fifth answer count is 5, so no question is redrawn; the end request follows,
        // and its reply arrives in onEndNext.
        if (count == 5) {
            CountDownUtil.clearCountDown();
            SendVocabularyPresenter3 presenter = new SendVocabularyPresenter3(this);
            presenter.VocabularyEnd();
            //调用结束接口后将下一步按钮设为不可用
            nextButton.setEnabled(false);
        } else
            reflash();
    }


    @Override
    public void onGetMessageNext(VocabularyMessage3 message) {
        topLayout.setVisibility(View.VISIBLE);
        // Code 401 is passed to the base token handler instead of being treated as data.
        if (message.code == 401) super.tokenError(message.message);
        else {
            if (message.code != 200)
                super.onGetDataError(null);
            // Missing or empty data is reported, and the method returns before message is stored,
            // so reflash never indexes an empty list from here.
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            this.message = message;
            reflash();
        }
    }

    private void reflash() {
        timePrompt.setVisibility(View.INVISIBLE);
        restart(timePrompt);
        // The counter label is count offset by 56, so the first question shows 56 and the fifth
        // 60, while questionNumber restarts at 1.
        tvCurrentNum.setText(String.valueOf(count + 56));

        String number = String.valueOf(count + 1) + ".";
        questionNumber.setText(number);

        String questionContent = message.data.get(count).question.replaceAll("<b>", "");
        questionContent = questionContent.replaceAll("</b>", "");
        questionText.setText(questionContent);
        rb1.setChecked(false);
        rb2.setChecked(false);
        rb3.setChecked(false);
        rb4.setChecked(false);
        rb5.setChecked(false);
        // Resetting the group fires the change listener with -1, which matches the disabled state
        // set below.
        radioGroup.clearCheck();
        // Option texts are replaced only when at least four choices exist; the fifth button's text
        // is never set here.
        if (message.data.get(count).choices.size() > 3) {
            rb1.setText(message.data.get(count).choices.get(0).choice);
            rb2.setText(message.data.get(count).choices.get(1).choice);
            rb3.setText(message.data.get(count).choices.get(2).choice);
            rb4.setText(message.data.get(count).choices.get(3).choice);
        }
        nextButton.setBackgroundResource(R.drawable.bt_gray);
        nextButton.setEnabled(false);
    }


    @Override
    public void onEndNext(EmptyMessage message) {
        Intent intent = new Intent(getActivity(), TestReportActivity2.class);
        intent.putExtra("index", 2);

        // The stored test id must be a numeric string; Integer.parseInt throws
        // NumberFormatException for anything else, including the empty default.
        String testId = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int testIdInt = Integer.parseInt(testId);
        intent.putExtra("test_id", testIdInt);
        // Test id 1 marks the report as "simple", and every other id as "current".
        if (testIdInt == 1) {
            intent.putExtra("is_history", "simple");
        } else {
            intent.putExtra("is_history", "current");
        }
        intent.putExtra("test_fragment", "true");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onGetDataError(Throwable e) {
        super.onGetDataError(e);
        // A pending answer post may have left the loading dialog open, so it is closed first.
        if (ShowLoadingdialog.isshowing())
            ShowLoadingdialog.cancle();
        ErrorDialog dialog = new ErrorDialog(getActivity(), R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                // Confirming sends the user back to MainActivity and clears any activities above
                // it in the stack.
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

}
