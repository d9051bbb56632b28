/*
 * Runs the multiple-choice second part. Each question text, with its <b> tags stripped, is shown
 * with up to four choice labels on btVc1 to btVc4, plus a fifth button btVc5 that sends meaning 0.
 * The first question comes from GetVocabularyPresenter2; after that, each answer sent through
 * SendVocabularyPresenter2 returns both the verdict and the next question in reData. A click locks
 * all five buttons, and reGetMessageNext colors the chosen one. The one-second timer1 then loads
 * reData's question and unlocks the buttons, until count reaches 51 and the activity moves to the
 * part three start screen.
 */
package com.welvetix.evaluation.view.fragment.vocabulary;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetVocabulary2MvpView;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage2;
import com.welvetix.evaluation.presenter.GetVocabularyPresenter2;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter2;
import com.welvetix.evaluation.view.activity.VocabularyTestActivity;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

public class VocabularyTestPart2Fragment extends TestBaseFragment implements GetVocabulary2MvpView {


    Unbinder unbinder;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.bt_vc1)
    TextView btVc1;
    @BindView(R.id.bt_vc2)
    TextView btVc2;
    @BindView(R.id.bt_vc3)
    TextView btVc3;
    @BindView(R.id.bt_vc4)
    TextView btVc4;
    @BindView(R.id.bt_vc5)
    TextView btVc5;

    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    @BindView(R.id.time_prompt)
    TextView timePrompt;
    /**
     * data holds only the first question; after the first answer, clickChioce reads ids from
     * reData.question instead.
     */
    VocabularyMessage2.DataBean data;
    ReVocabularyMessage2.DataBean reData;

    /**
     * Starts at 1 and gains one per answer, so it is 51 after the fiftieth answer.
     */
    private int count = 1;
    /**
     * True until the first answer; it chooses which bean clickChioce reads ids from.
     */
    private Boolean isFirst = true;
    /**
     * Index 0 to 4 of the last clicked button, which checkAnswer reads to know which button to
     * color.
     */
    private int bdNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 获得fragment的布局
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // isFirst is reset for each new view, and the content stays hidden until getMessageNext
        // runs.
        isFirst = true;
        topLayout.setVisibility(View.GONE);
        flash();
        return view;
    }

    private void flash() {
        timePrompt.setVisibility(View.INVISIBLE);
        restart(timePrompt);
        GetVocabularyPresenter2 presenter = new GetVocabularyPresenter2(this);
        presenter.getVocabulary();
    }

    @Override
    public void getMessageNext(VocabularyMessage2 message) {
        topLayout.setVisibility(View.VISIBLE);
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            // Without data there is no question to show, so handling stops here.
            if (message.data == null) {
                super.onGetDataError(null);
                return;
            }
            data = message.data;
            // The bold tags are removed as plain text, so the question shows without that markup.
            String text = data.text.replaceAll("<b>", "").replaceAll("</b>", "");
            questionText.setText(text);
            // Labels are set only when more than three choices arrive; otherwise the buttons keep
            // their previous text. A fifth or later choice is never shown.
            if(data.choices.size()>3){
                btVc1.setText(data.choices.get(0).detail);
                btVc2.setText(data.choices.get(1).detail);
                btVc3.setText(data.choices.get(2).detail);
                btVc4.setText(data.choices.get(3).detail);
            }
            restart(timePrompt);
        }

    }

    @Override
    public void reGetMessageNext(ReVocabularyMessage2 message) {
        // Closes the loading dialog that clickChioce opened before sending.
        ShowLoadingdialog.cancle();
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            if (message.data == null) {
                super.onGetDataError(null);
                return;
            }
            // reData now holds the verdict for the answer just sent and the question to show next.
            reData = message.data;
            checkAnswer();
            timePrompt.setVisibility(View.INVISIBLE);
            // The reminder starts again here, since clickChioce cancelled it when the answer was
            // chosen.
            restart(timePrompt);

        }
    }

    /**
     * Colors only the button at bdNumber, using reData.correct from the server. It then starts
     * timer1, which shows the next question after one second.
     */
    private void checkAnswer() {
        if (!reData.correct) {
            switch (bdNumber) {

                case 0:
                    btVc1.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_false));
                    break;
                case 1:
                    btVc2.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_false));
                    break;
                case 2:
                    btVc3.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_false));
                    break;
                case 3:
                    btVc4.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_false));
                    break;
                case 4:
                    btVc5.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_false));
                    break;
            }
        } else {
            switch (bdNumber) {

                case 0:
                    btVc1.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_true));
                    break;
                case 1:
                    btVc2.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_true));
                    break;
                case 2:
                    btVc3.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_true));
                    break;
                case 3:
                    btVc4.setBackgroundDrawable(getResources().getDrawable(R.drawable.vocabulary_true));
                    break;
            }

        }
        restart1();
    }

    @OnClick({R.id.bt_vc1, R.id.bt_vc2, R.id.bt_vc3, R.id.bt_vc4, R.id.bt_vc5})
    public void onViewClicked(View view) {
        // All five buttons are disabled first, so only one answer is sent per question; timer1
        // enables them again.
        btVc1.setEnabled(false);
        btVc2.setEnabled(false);
        btVc3.setEnabled(false);
        btVc4.setEnabled(false);
        btVc5.setEnabled(false);
        switch (view.getId()) {
            case R.id.bt_vc1:
                btVc1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_choice));
                clickChioce(0);
                break;
            case R.id.bt_vc2:
                btVc2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_choice));
                clickChioce(1);
                break;
            case R.id.bt_vc3:
                btVc3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_choice));
                clickChioce(2);
                break;
            case R.id.bt_vc4:
                btVc4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_choice));
                clickChioce(3);
                break;
            case R.id.bt_vc5:
                btVc5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_button_choice));
                clickChioce(4);
                break;

        }
    }

    /**
     * Builds the pair sent to the server: word is the question id, and meaning is the chosen
     * choice id, or "0" for index 4. For example, for the first question and the second button,
     * word is data.id and meaning is data.choices.get(1).id. Later questions read the same values
     * from reData.question.
     */
    public void clickChioce(int number) {
        count ++;
        bdNumber = number;
        String word;
        String meaning;
        // Stops the reminder, because an answer is now on its way.
        oncancel(timePrompt);
        if (isFirst) {
            word = String.valueOf(data.id);
            if(number==4){
                meaning ="0";
            }else {
                meaning = String.valueOf(data.choices.get(number).id);
            }
            isFirst = false;
        } else {
            word = String.valueOf(reData.question.id);
            if(number==4){
                meaning ="0";
            }else {
                meaning = String.valueOf(reData.question.choices.get(number).id);
            }
        }

        ShowLoadingdialog.show(getActivity(), "加载中");
        SendVocabularyPresenter2 presenter = new SendVocabularyPresenter2(VocabularyTestPart2Fragment.this);
        presenter.sendVocabulary(word, meaning);

    }

    public void oncancel(View v) {
        timer2.cancel();
    }

    public void restart(View v) {
        timer2.start();
    }

    /**
     * Ten seconds, with ticks at the same interval. Only onFinish acts, by showing the reminder.
     */
    private CountDownTimer timer2 = new CountDownTimer(1000 * 10, 1000 * 10) {


        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (timePrompt != null) {
                timePrompt.setVisibility(View.VISIBLE);
            }
        }
    };


    /**
     * Gives the colored verdict one second on screen before onFinish puts the next question in its
     * place.
     */
    private CountDownTimer timer1 = new CountDownTimer(1000 * 1, 1000 * 1) {


        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // count is at least 2 when this runs, since clickChioce adds one first. At 51, the
            // activity is told to show the part three start screen, and onDestroy is called on
            // this fragment.
            if(count==0){

            }else if(count==51){
                ((VocabularyTestActivity) getActivity()).replaceUpdateInfo("part3_start");
                onDestroy();
            }else {
                // The next question is shown only when reData carries one; otherwise the buttons
                // stay disabled.
                if (reData.question != null && !reData.question.equals("")) {

                    String text = reData.question.text.replaceAll("<b>", "").replaceAll("</b>", "");
                    questionText.setText(text);
                    // The label is count plus five. After the first answer count is 2 and the
                    // label reads 7, so the numbering follows the five questions part one asks.
                    tvCurrentNum.setText(String.valueOf(count+5));
                    if (reData.question.choices.size() > 3) {
                        btVc1.setText(reData.question.choices.get(0).detail);
                        btVc2.setText(reData.question.choices.get(1).detail);
                        btVc3.setText(reData.question.choices.get(2).detail);
                        btVc4.setText(reData.question.choices.get(3).detail);
                    }
                    // Every button goes back to the unselected shape, which clears both the
                    // selection and the verdict color.
                    btVc1.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radio_button));
                    btVc2.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radio_button));
                    btVc3.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radio_button));
                    btVc4.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radio_button));
                    btVc5.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_radio_button));
                    btVc1.setEnabled(true);
                    btVc2.setEnabled(true);
                    btVc3.setEnabled(true);
                    btVc4.setEnabled(true);
                    btVc5.setEnabled(true);
                }
            }
        }
    };

    public void oncancel1() {
        timer1.cancel();
    }

    public void restart1() {
        timer1.start();
    }

    /**
     * Both timers are cancelled before unbind(), so neither fires against views whose fields it
     * clears.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer1.cancel();
        timer2.cancel();
        unbinder.unbind();
    }

}
