/*
 * Runs the first, typed part of a vocabulary test: it shows the prompt in data.cn, plays the
 * word's audio and takes the spelled answer in writeText. flash() drives the loop: it starts a
 * 15-second reminder timer and then either fetches the first question or sends the last answer.
 * The presenters call back into onGetMessageNext or onReGetVocabularyNext, which fill the shared
 * data bean and the views. Each press of the next button marks the answer locally, adds one to
 * count and calls flash() again. Once count reaches 6, the activity is told to show the part two
 * start screen.
 */
package com.welvetix.evaluation.view.fragment.vocabulary;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetVocabulary1MvpView;
import com.welvetix.evaluation.contract.ReGetVocabulary1MvpView;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;
import com.welvetix.evaluation.presenter.GetVocabularyPresenter1;
import com.welvetix.evaluation.presenter.SendVocabularyPresenter1;
import com.welvetix.evaluation.presenter.VocabularyStartPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.activity.VocabularyTestActivity;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

public class VocabularyTestPart1Fragment extends TestBaseFragment implements GetVocabulary1MvpView, ReGetVocabulary1MvpView {


    Unbinder unbinder;
    @BindView(R.id.clean)
    ImageView clean;
    @BindView(R.id.write_line)
    TextView writeLine;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.vocabulary_word)
    TextView vocabularyWord;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.vocabulary_play)
    LinearLayout vocabularyPlay;
    @BindView(R.id.write_text)
    EditText writeText;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.time_prompt)
    TextView timePrompt;
    @BindView(R.id.topLayout)
    FrameLayout topLayout;
    /**
     * Holds the one player in use: playOralWord releases the old one before making a new one, and
     * onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Number of the question on screen, starting at 1. The next button adds one before the answer
     * is sent, and onReGetVocabularyNext takes one back when no next question arrives; at 6 the
     * part ends.
     */
    private int count=1;
    /**
     * True until the first press of the next button; flash() reads it to choose between fetching
     * the first question and sending an answer.
     */
    private Boolean isFirst = true;

    /**
     * The current question. It is set from the first fetch and then overwritten field by field
     * with each next question, and it supplies the answer check, the id sent and the audio
     * address.
     */
    VocabularyMessage1.DataBean data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 获得fragment的布局
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The start presenter is given this fragment before the first question is requested.
        VocabularyStartPresenter presenter = new VocabularyStartPresenter();
        presenter.vocabularyStart(VocabularyTestPart1Fragment.this);
        flash();
        return view;
    }

    /**
     * Both branches hide ll_root until a callback shows it again. The send branch must run after
     * isFirst is cleared and while data still holds the question just answered, since its id and
     * the typed text are sent together.
     */
    private void flash() {
        timePrompt.setVisibility(View.INVISIBLE);
        restart(timePrompt);
        if (isFirst) {
            ll_root.setVisibility(View.GONE);
            GetVocabularyPresenter1 presenter = new GetVocabularyPresenter1(VocabularyTestPart1Fragment.this);
            presenter.getVocabulary();
        } else {
            ll_root.setVisibility(View.GONE);
            SendVocabularyPresenter1 presenter = new SendVocabularyPresenter1(VocabularyTestPart1Fragment.this);
            presenter.sendVocabulary(String.valueOf(data.id),writeText.getText().toString().trim());
        }
    }



    /**
     * Starts timer2; the view argument is not read.
     */
    public void restart(View v) {
        timer2.start();
    }

    public void oncancel(View v) {
        timer2.cancel();
    }

    /**
     * Counts 15 seconds, and onTick does nothing, so only onFinish acts: if no answer was sent in
     * that time, the time reminder appears. flash() hides it again when it starts the timer.
     */
    private CountDownTimer timer2 = new CountDownTimer(1000 * 15, 1000 * 10) {


        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if(timePrompt!=null){
                timePrompt.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles the reply to the first fetch. Code 401 goes to the base class token handler; any
     * other code but 200, or a 200 without data, goes to the generic error. A good reply shows
     * data.cn, clears and focuses the input, opens the soft keyboard and starts the audio.
     */
    @Override
    public void onGetMessageNext(VocabularyMessage1 message) {
        ll_root.setVisibility(View.VISIBLE);
        if (message.code == 401) {
            super.tokenError(message.message);
        } else if (message.code != 200) {
            super.onGetDataError(null);
        } else if (message.code == 200) {
            data = message.data;
            if (data != null) {
                vocabularyWord.setText(data.cn);
                writeText.setText("");
                writeText.setFocusable(true);
                writeText.setFocusableInTouchMode(true);
                writeText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) writeText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(writeText, 0);
                playOralWord(data.media);

            } else {
                super.onGetDataError(null);
            }
        }
    }

    /**
     * Handles the reply to a sent answer, which carries the next question in data.question. For
     * example, count starts at 1 and each next press adds one, so the reply to the fifth answer
     * sees count 6 and hands over to part two without reading the payload.
     */
    @Override
    public void onReGetVocabularyNext(ReVocabularyMessage1 message) {
        ll_root.setVisibility(View.VISIBLE);
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            // A missing payload is reported through onGetDataError, and the method goes on. The
            // marking is still reset and, if count is not 6, the last branch below takes back the
            // count.
            if (message.data == null) {
                super.onGetDataError(null);

            }
            // Waits one second before the marking set by checkAnwser is cleared below.
            SystemClock.sleep(1000);
                writeLine.setBackgroundColor(getResources().getColor(R.color.neon_blue));

                clean.setVisibility(View.INVISIBLE);
            if(count==6){
                ((VocabularyTestActivity) getActivity()).replaceUpdateInfo("part2_start");
            }else if (message.data != null) {
                    // The next question is copied into the existing data bean, not put in its
                    // place, so the next send reads its id and checkAnwser reads its text.
                    data.id = message.data.question.id;
                    data.cn = message.data.question.cn;
                    data.media = message.data.question.media;
                    data.text = message.data.question.text;
                    tvCurrentNum.setText(String.valueOf(count));
                    vocabularyWord.setText(data.cn);
                    writeText.setText("");
                    writeText.setFocusable(true);
                    writeText.setFocusableInTouchMode(true);
                    writeText.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) writeText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(writeText, 0);
                    playOralWord(data.media);
                // The button is re-enabled here, so it stays off from the click until the next
                // question is on screen.
                nextButton.setEnabled(true);

            } else {
                // No next question came back: the same question stays, and its answer can be sent
                // again.
                count--;
                nextButton.setEnabled(true);
            }
        }
    }


    @OnClick({R.id.next_button, R.id.ll_root, R.id.vocabulary_play})
    public void onViewClicked(View view) {

        // Each of the three clicks first calls MediaUtils.destroy().
        MediaUtils.destroy();
        switch (view.getId()) {
            case R.id.next_button:
                // Order matters here. count and isFirst change before flash(), which then sends
                // instead of fetching. checkAnwser runs while writeText still holds the answer,
                // since the input is only cleared when the next question arrives.
                nextButton.setEnabled(false);
                timePrompt.setVisibility(View.INVISIBLE);
                count++;
                isFirst = false;
                checkAnwser();
                // onPause is called directly on this fragment between marking and sending.
                onPause();
                flash();
                break;
            // Tapping the background toggles the soft keyboard.
            case R.id.ll_root:
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.vocabulary_play:
                // Replays the current question's audio from data.media.
                playOralWord(data.media);
                break;
        }
    }

    /**
     * Marks the answer locally, without the server's result. The trimmed typed text must equal
     * data.text exactly, case included, to get the green underline and tick. Anything else, empty
     * input too, gets the pink underline and red cross.
     */
    private void checkAnwser() {
        if (!data.text.equals(writeText.getText().toString().trim())) {
            writeLine.setBackgroundColor(getResources().getColor(R.color.colorWarmPink));
            clean.setVisibility(View.VISIBLE);
            clean.setImageResource(R.drawable.cancle_red);
        } else {
            clean.setVisibility(View.VISIBLE);
            writeLine.setBackgroundColor(getResources().getColor(R.color.green));
            clean.setImageResource(R.drawable.right_green);
        }
    }

    /**
     * Shows a loading dialog and disables the play button until playback completes. Each call
     * releases the previous MediaPlayer and stores a new one in mediaPlayer.
     */
    private void playOralWord(String media) {
        try {
            ShowLoadingdialog.show(getActivity(), "加载中");
            vocabularyPlay.setEnabled(false);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(getContext(), Uri.parse(media));
            mediaPlayer.prepareAsync();
            // Returning false lets MediaPlayer go on to call the completion listener, which
            // enables the play button again.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    ShowLoadingdialog.cancle();
                    Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //当prepare完成后，该方法触发，在这里我们播放音频

                    ShowLoadingdialog.cancle();
                    // Reads the mediaPlayer field, which is the newest player, not the mp
                    // argument. Playback starts only when the loading dialog is no longer showing.
                    if (mediaPlayer != null && !ShowLoadingdialog.isshowing()) {
                        mediaPlayer.start();
                        // getDuration() returns milliseconds, so the progress bar is timed to the
                        // clip's length in milliseconds.
                        Integer audioT = mediaPlayer.getDuration();
                        CountDownUtil.startCountAndProcess(audioT.longValue(), progressBar);
                    }

                }
            });
            // Only completion enables the play button disabled at the top, so a replay cannot
            // start while a playback is in progress.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer pMediaPlayer) {
                    // 当播放完之后 我们busy的状态恢复
                    vocabularyPlay.setEnabled(true);
                }
            });

        } catch (
                Exception e) {
            // Failures from parsing the address or from setDataSource end the loading as an
            // error does.
            e.printStackTrace();
            ShowLoadingdialog.cancle();
            vocabularyPlay.setEnabled(true);
            Toast.makeText(getActivity(), "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the last player and stops the reminder timer, so neither outlives the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("destortghg", "onDestroy:");
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        timer2.cancel();
    }

}
