/*
 * Shows grammar multiple-choice questions one at a time and posts each answer. onCreate reports
 * the start through GrammarStartPersenter, asks GetGrammarPersenter1 for the question list and
 * starts the 80-second overall timer. When onGetGrammarNext arrives, it stores the list and shows
 * the first question. Each next-button tap collects the checked boxes, sends them through
 * SendGrammarPersenter1 and moves on. The field `count` is the 1-based position in message.data,
 * shared by nextQuestion and nextQuestionView. A second, 10-second timer restarts with each
 * question and reveals timePrompt if it runs out.
 */
package com.welvetix.evaluation.view.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.base.BaseAppCompatActivity;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.presenter.GetGrammarPersenter1;
import com.welvetix.evaluation.presenter.GrammarStartPersenter;
import com.welvetix.evaluation.presenter.SendGrammarPersenter1;
import com.welvetix.evaluation.view.dialog.TestExitDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GrammarTestChoicesActivity extends BaseAppCompatActivity implements GetGrammarMvpView {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.CheckBox1)
    CheckBox CheckBox1;
    @BindView(R.id.CheckBox2)
    CheckBox CheckBox2;
    @BindView(R.id.CheckBox3)
    CheckBox CheckBox3;
    @BindView(R.id.CheckBox4)
    CheckBox CheckBox4;
    @BindView(R.id.isChioces)
    TextView isChioces;
    @BindView(R.id.timePrompt)
    TextView timePrompt;
    @BindView(R.id.nextButton)
    TextView nextButton;
    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;


    private String token;

    /**
     * Stays null until onGetGrammarNext stores the question list; nextQuestion checks for this
     * before reading it.
     */
    private GrammarMassage1 message;
    /**
     * This is the 1-based number of the question on screen and is shown as-is in tvCurrentNum,
     * while every lookup into message.data uses count - 1.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grammar_test_choices);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        GrammarStartPersenter present = new GrammarStartPersenter(this);
        present.sendGrammarStart();
        // The question list comes back through onGetGrammarNext, which draws the first question.
        flashQuestion();
        restart(tvTime);
    }

    public void flashQuestion() {
        GetGrammarPersenter1 persenter = new GetGrammarPersenter1(this);
        persenter.GetMessge();
    }

    @OnClick({R.id.nextButton, R.id.iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                nextQuestion();
                break;
            case R.id.iv_mine:
                creatDialog();
                break;
        }
    }

    /**
     * A new dialog is built on each tap; its confirm only dismisses the dialog and finishes this
     * activity.
     */
    private void creatDialog() {
        TestExitDialog dialog = new TestExitDialog(GrammarTestChoicesActivity.this) {
            @Override
            public void confirm() {
                dismiss();
                GrammarTestChoicesActivity.this.finish();
            }
        };
        dialog.show();
    }

    /**
     * Does nothing until onGetGrammarNext has set message. Checked boxes map to choice ids by
     * position, so box 1 maps to choices[0].
     */
    private void nextQuestion() {
        if (message == null) {
            return;
        }
        // Stops the per-question prompt timer. After the final answer nothing restarts it, so it
        // no longer fires; for other questions nextQuestionView starts it again.
        oncancel2(timePrompt);
        // Choice ids follow the order of the boxes. For example, with boxes 2 and 4 checked, the
        // list is [choices[1].id, choices[3].id]. If no box is checked, an empty list is sent.
        List<Integer> choice = new ArrayList<>();
        if (CheckBox1.isChecked()) {
            choice.add(message.data.get(count - 1).choices.get(0).id);
        }
        if (CheckBox2.isChecked()) {
            choice.add(message.data.get(count - 1).choices.get(1).id);
        }
        if (CheckBox3.isChecked()) {
            choice.add(message.data.get(count - 1).choices.get(2).id);
        }
        // CheckBox4 is hidden and unchecked whenever a question has three choices, so
        // choices.get(3) is only read when a fourth choice exists.
        if (CheckBox4.isChecked()) {
            choice.add(message.data.get(count - 1).choices.get(3).id);
        }
        SendGrammarPersenter1 presenter = new SendGrammarPersenter1(this);
        presenter.sendGrammar(message.data.get(count - 1).id,choice);
        // The count stops at the last question of message.data. After its answer a toast appears
        // and the next button is disabled, so the answer is not sent again.
        if (count < message.data.size()) {
            count++;
            nextQuestionView();
        } else {
            Toast.makeText(this, "结束测试", Toast.LENGTH_SHORT).show();
            nextButton.setEnabled(false);
        }
    }

    /**
     * For example, a list of 20 questions makes tvTotal read "/20". count is not reset here, so
     * the first question shown is whichever one count points at.
     */
    @Override
    public void onGetGrammarNext(GrammarMassage1 massage1) {
        message = massage1;
        String questionNum= "/"+String.valueOf(message.data.size());
        tvTotal.setText(questionNum);
        nextQuestionView();
    }

    @Override
    public void onSendGrammaranquaser(ReVocabularyMessage1 massge) {

    }
    /**
     * Needs at least three choices per question. The regex replaceAll turns each line separator
     * followed by " </br>" into a newline before the text is shown.
     */
    private void nextQuestionView() {
        GrammarMassage1.DataBean data = message.data.get(count - 1);
        String queText = data.question;
        queText = queText.replaceAll("\u2028 </br>", "\n");
        question.setText(queText);
        CheckBox1.setText(data.choices.get(0).choice);
        CheckBox2.setText(data.choices.get(1).choice);
        CheckBox3.setText(data.choices.get(2).choice);
        // For questions with three choices, CheckBox4 is hidden.
        if (data.choices.size()==4) {
            CheckBox4.setText(data.choices.get(3).choice);
            CheckBox4.setVisibility(View.VISIBLE);
        } else {
            CheckBox4.setVisibility(View.GONE);
        }
        // Clears every box so the last question's answers do not carry over.
        CheckBox1.setChecked(false);CheckBox2.setChecked(false);CheckBox3.setChecked(false);CheckBox4.setChecked(false);
        tvCurrentNum.setText((String.valueOf(count)));
        // The multi-answer hint uses INVISIBLE rather than GONE, so the layout keeps its space and
        // does not shift between questions.
        if (message.data.get(count - 1).multi_answer) {
            isChioces.setVisibility(View.VISIBLE);
        } else {
            isChioces.setVisibility(View.INVISIBLE);
        }
        timePrompt.setVisibility(View.INVISIBLE);
        // start() restarts the 10-second prompt timer from the beginning for each new question.
        restart2(timePrompt);
    }

    /**
     * The overall 80-second timer ticks every second and shows minutes and seconds without zero
     * padding; for example, 65000 ms left shows "1:5". The window between 58888 and 60000 ms
     * catches about the first tick under one minute, and that tick switches the text and icon to
     * warning red. onFinish is empty, so the display stays on its last tick.
     */
    private CountDownTimer timer = new CountDownTimer(80000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(millisUntilFinished / 60000 + ":" + (millisUntilFinished % 60000) / 1000);
            if (millisUntilFinished < 60000 && millisUntilFinished > 58888) {
                ColorStateList csl = getBaseContext().getResources().getColorStateList(R.color.colorWarmPink);
                if (csl != null) {
                    tvTime.setTextColor(csl);
                }
                ivTime.setImageResource(R.drawable.timer_red);
            }
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * The tick interval equals the total, so onTick does no work. Only onFinish matters: it
     * reveals timePrompt once 10 seconds pass without moving to the next question.
     */
    private CountDownTimer timer2 = new CountDownTimer(10000, 10000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            timePrompt.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The View arguments of these four helpers are ignored; each one only cancels or starts its
     * timer.
     */
    public void oncancel(View v) {
        timer.cancel();
    }

    public void restart(View v) {
        timer.start();
    }

    public void oncancel2(View v) {
        timer2.cancel();
    }

    public void restart2(View v) {
        timer2.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
