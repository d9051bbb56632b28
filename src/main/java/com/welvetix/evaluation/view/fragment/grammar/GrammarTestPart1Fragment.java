/*
 * Runs a fifteen-question grammar quiz screen. When the view is created it calls sendGrammarStart
 * on one presenter and then GetMessge on another, and onGetGrammarNext receives the question list,
 * strips the leading letter labels from the choices and shows question 1. Five check boxes hold
 * the answer: for single-answer questions the shared click listener makes them behave like radio
 * buttons, and any checked box enables the next button. Pressing next sends the chosen choice ids
 * with the question id, and onSendGrammaranquaser then either advances count and redraws, or after
 * question 15 asks GrammarTestActivity to switch to "part2_start". A 20-second timer, restarted
 * for each question, reveals a time prompt when it runs out.
 */
package com.welvetix.evaluation.view.fragment.grammar;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetGrammarMvpView;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.presenter.GetGrammarPersenter1;
import com.welvetix.evaluation.presenter.GrammarStartPersenter;
import com.welvetix.evaluation.presenter.SendGrammarPersenter1;
import com.welvetix.evaluation.view.activity.GrammarTestActivity;
import com.welvetix.evaluation.view.dialog.LoadingDialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GrammarTestPart1Fragment extends TestBaseFragment implements GetGrammarMvpView {
    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.CheckBox1)
    CheckBox CheckBox1;
    @BindView(R.id.CheckBox2)
    CheckBox CheckBox2;
    @BindView(R.id.nextButton)
    TextView nextButton;
    Unbinder unbinder;
    @BindView(R.id.CheckBox5)
    CheckBox CheckBox5;
    @BindView(R.id.CheckBox3)
    CheckBox CheckBox3;
    @BindView(R.id.CheckBox4)
    CheckBox CheckBox4;
    @BindView(R.id.isChioces)
    TextView isChioces;
    @BindView(R.id.timePrompt)
    TextView timePrompt;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    /**
     * One-based position of the current question, so every lookup uses count - 1. It runs from 1
     * to 15 and is advanced only after a send reply that is not a 401.
     */
    private int count = 1;
    /**
     * Assigned only in onGetGrammarNext. The click listener and nextQuestion read it, so they
     * depend on the question list having arrived first; topLayout stays hidden until then.
     */
    private GrammarMassage1 message;
    boolean isClick1, isClick2, isClick3, isClick4, isClick5;
    private LoadingDialog loadingDialog;
    private String token;

    /**
     * onFinish fires 20 seconds after each start(), and only onFinish does any work. restart2 and
     * oncancel2 start it per question and stop it once an answer is sent.
     */
    private CountDownTimer timer2 = new CountDownTimer(20000, 20000) {

        public void onTick(long millisUntilFinished) {

        }

        // timePrompt is nulled by unbind, and this timer can still finish after the view is gone,
        // so the null check prevents a crash.
        public void onFinish() {
            // time is up: show the prompt
            if (timePrompt != null) {
                timePrompt.setVisibility(View.VISIBLE);
            }
        }

    };
    View.OnClickListener onClickListener;

    public GrammarTestPart1Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_grammar_test_part1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Kept hidden until onGetGrammarNext makes it visible, so no empty question is shown while
        // loading.
        topLayout.setVisibility(View.GONE);
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.CheckBox1:
                        // For single-answer questions, clicking a box forces it checked and clears
                        // the other four, so clicking an already checked box leaves it checked.
                        // For multi-answer questions nothing here runs, and the CheckBox's own
                        // toggle lets several stay checked.
                        if (message.data != null && !message.data.get(count - 1).multi_answer) {
                            CheckBox1.setChecked(true);
                            CheckBox2.setChecked(false);
                            CheckBox3.setChecked(false);
                            CheckBox4.setChecked(false);
                            CheckBox5.setChecked(false);
                        }
                        break;
                    case R.id.CheckBox2:
                        if (message.data != null && !message.data.get(count - 1).multi_answer) {
                            CheckBox2.setChecked(true);
                            CheckBox1.setChecked(false);
                            CheckBox3.setChecked(false);
                            CheckBox4.setChecked(false);
                            CheckBox5.setChecked(false);
                        }
                        break;
                    case R.id.CheckBox3:
                        if (message.data != null && !message.data.get(count - 1).multi_answer) {
                            CheckBox3.setChecked(true);
                            CheckBox1.setChecked(false);
                            CheckBox2.setChecked(false);
                            CheckBox4.setChecked(false);
                            CheckBox5.setChecked(false);
                        }
                        break;

                    case R.id.CheckBox5:
                        if (message.data != null && !message.data.get(count - 1).multi_answer) {
                            CheckBox5.setChecked(true);
                            CheckBox1.setChecked(false);
                            CheckBox2.setChecked(false);
                            CheckBox3.setChecked(false);
                            CheckBox4.setChecked(false);
                        }
                        break;
                    case R.id.CheckBox4:
                        if (message.data != null && !message.data.get(count - 1).multi_answer) {
                            CheckBox4.setChecked(true);
                            CheckBox1.setChecked(false);
                            CheckBox2.setChecked(false);
                            CheckBox3.setChecked(false);
                            CheckBox5.setChecked(false);
                        }
                        break;

                }
                // The button is only ever enabled here and is disabled again only in
                // nextQuestionView. If the user unchecks every box on a multi-answer question it
                // stays pressable, and nextQuestion then sends 0.
                if (CheckBox1.isChecked() || CheckBox2.isChecked() || CheckBox3.isChecked() || CheckBox4.isChecked()
                        || CheckBox5.isChecked()) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.button_copy);
                }

            }
        };
        CheckBox1.setOnClickListener(onClickListener);
        CheckBox2.setOnClickListener(onClickListener);
        CheckBox3.setOnClickListener(onClickListener);
        CheckBox4.setOnClickListener(onClickListener);
        CheckBox5.setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // flashQuestion runs as soon as sendGrammarStart returns; this class has no callback that
        // waits for the start request.
        GrammarStartPersenter present = new GrammarStartPersenter(this);
        present.sendGrammarStart();
        flashQuestion();

    }

    /**
     * The loading dialog shown here is dismissed in onGetGrammarNext, which receives this
     * request's result through GetGrammarMvpView.
     */
    public void flashQuestion() {
        ShowLoadingdialog.show(getActivity(), "加载中");
        GetGrammarPersenter1 persenter = new GetGrammarPersenter1(this);
        persenter.GetMessge();
    }


    /**
     * The View argument is ignored. Cancelling stops the prompt from appearing while a send is
     * pending.
     */
    public void oncancel2(View v) {
        timer2.cancel();

    }

    /**
     * start() begins a fresh 20-second countdown each time, even if the previous one was still
     * running.
     */
    public void restart2(View v) {
        timer2.start();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view, which is why the timer's onFinish checks timePrompt first.
        unbinder.unbind();
    }

    @OnClick(R.id.nextButton)
    public void onViewClicked() {
        // Kept in a field so onSendGrammaranquaser can cancel it when the reply arrives.
        loadingDialog = new LoadingDialog(getActivity(), "加载中");
        loadingDialog.show();
        nextQuestion();
    }

    private void nextQuestion() {
        oncancel2(timePrompt);
        // Boxes 1 to 4 map by position to choices 0 to 3. For example, with boxes 1 and 3 checked
        // and choice ids 11 and 13, the list is [11, 13]. Box 5 adds 0, and an empty selection
        // also sends [0].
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
        if (CheckBox4.isChecked()) {
            choice.add(message.data.get(count - 1).choices.get(3).id);
        }
        if (CheckBox5.isChecked()) {
            choice.add(0);
        }
        if (!CheckBox1.isChecked() && !CheckBox2.isChecked() && !CheckBox3.isChecked() && !CheckBox4.isChecked() && !CheckBox5.isChecked()) {
            choice.add(0);
        }

        SendGrammarPersenter1 presenter = new SendGrammarPersenter1(this);
        // The current question's own id is sent alongside the collected choice ids.
        presenter.sendGrammar(message.data.get(count - 1).id, choice);

    }


    @Override
    public void onSendGrammaranquaser(ReVocabularyMessage1 massge) {
        // Dismissed before checking the code, so every reply closes the dialog.
        loadingDialog.cancel();
        // On 401 only tokenError runs: count stays put and no next question is drawn.
        if (massge.code == 401) {
            super.tokenError(massge.message);
        } else {
            // Any other non-200 code reports an error but still falls through and advances to the
            // next question.
            if (massge.code != 200) {
                super.onGetDataError(null);
            }
            // Answers to questions 1 to 14 advance count and redraw. The answer to question 15
            // hands control to the activity instead of reading a sixteenth entry.
            if (count != 15) {
                count++;
                nextQuestionView();
            } else if ((count == 15)) {
                ((GrammarTestActivity) getActivity()).replaceUpdateInfo("part2_start");
            }
        }


    }

    private void nextQuestionView() {
        timePrompt.setVisibility(View.INVISIBLE);
        GrammarMassage1.DataBean data = message.data.get(count - 1);
        String queText = data.question.replaceAll("\u2028 </br>", "\n")
                .replaceAll("</br>", "\n");
        question.setText(queText);
        // A previous question may have hidden boxes 3 and 4, so both are made visible before the
        // choice count decides again.
        CheckBox3.setVisibility(View.VISIBLE);
        CheckBox4.setVisibility(View.VISIBLE);
        CheckBox1.setText(data.choices.get(0).choice);
        CheckBox2.setText(data.choices.get(1).choice);
        // With two choices, boxes 3 and 4 are hidden; with three, only box 4 is hidden; with four
        // or more, the first four are shown. Box 5 always gets the same fixed label.
        if (data.choices.size() != 2) {
            CheckBox3.setText(data.choices.get(2).choice);
            if ((data.choices.size() != 3)) {
                CheckBox4.setText(data.choices.get(3).choice);
                CheckBox5.setText("  我不知道");

            } else {
                CheckBox4.setVisibility(View.GONE);
                CheckBox5.setText("  我不知道");
            }
        } else {
            CheckBox3.setVisibility(View.GONE);
            CheckBox4.setVisibility(View.GONE);
            CheckBox5.setText("  我不知道");
        }

        // Each question starts with nothing checked and the next button greyed out, until the
        // click listener enables it.
        CheckBox1.setChecked(false);
        CheckBox2.setChecked(false);
        CheckBox3.setChecked(false);
        CheckBox4.setChecked(false);
        CheckBox5.setChecked(false);
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_copy_grey);
        questionNumber.setText(String.valueOf(count));

        // The isChioces hint appears only on multi-answer questions. INVISIBLE keeps its space in
        // the layout so nothing shifts.
        if (message.data.get(count - 1).multi_answer) {
            isChioces.setVisibility(View.VISIBLE);
        } else {
            isChioces.setVisibility(View.INVISIBLE);
        }
        timePrompt.setVisibility(View.INVISIBLE);
        // Each question gets its own 20-second window, counted from the moment it is drawn.
        restart2(timePrompt);
    }

    @Override
    public void onGetGrammarNext(GrammarMassage1 massage1) {
        // The dialog is closed and the layout shown before the response code is checked, so both
        // happen even on error.
        ShowLoadingdialog.cancle();
        topLayout.setVisibility(View.VISIBLE);
        message = massage1;
        if (massage1.code == 401) {
            super.tokenError(massage1.message);
        } else {
            // A non-200 code reports an error but continues if data is present. Null or empty data
            // reports an error and stops before any question is drawn.
            if (message.code != 200) {
                super.onGetDataError(null);
            }
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            // Only a leading label is replaced: "A.go" becomes " go", and "Ask" stays as it is.
            for (int i = 0; i < message.data.size(); i++) {
                message.data.get(i).choices.get(0).choice = message.data.get(i).choices.get(0).choice.replaceAll("^A\\.", " ");
                message.data.get(i).choices.get(1).choice = message.data.get(i).choices.get(1).choice.replaceAll("^B\\.", " ");
                // The first two choices are always relabelled. The third is relabelled only when
                // there are more than two, and the fourth only when there are exactly four.
                if (message.data.get(i).choices.size() > 2) {
                    message.data.get(i).choices.get(2).choice = message.data.get(i).choices.get(2).choice.replaceAll("^C\\.", " ");
                }
                if (message.data.get(i).choices.size() == 4) {
                    message.data.get(i).choices.get(3).choice = message.data.get(i).choices.get(3).choice.replaceAll("^D\\.", " ");
                }
            }
            // count is still 1 here, so this draws the first question and starts its timer.
            nextQuestionView();
        }


    }
}
