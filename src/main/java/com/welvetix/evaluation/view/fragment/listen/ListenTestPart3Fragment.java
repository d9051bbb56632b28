/*
 * Runs the third listening section: three questions, numbered 13 to 15, each answered in one text
 * field. The get presenter fetches them when the view is created. The ListeningMessage3 callback
 * stores them and plays a direction clip, and when that clip completes, reflash plays the first
 * question's audio. The next button stops media and the prompt timer and sends the answer, then
 * either advances count or, after the third question, sends the end request whose callback opens
 * the test report.
 */
package com.welvetix.evaluation.view.fragment.listen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetListeningMvpView;
import com.welvetix.evaluation.contract.ListeningEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;
import com.welvetix.evaluation.presenter.GetListeningPersenter;
import com.welvetix.evaluation.presenter.SendListeningPersenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.activity.TestReportActivity2;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ListenTestPart3Fragment extends TestBaseFragment implements GetListeningMvpView, ListeningEndMvpView {



    @BindView(R.id.answer_text)
    EditText answerText;
    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.listenpart3_ivplayer)
    GifImageView list3iv;
    @BindView(R.id.iv_laba)
    ImageView iv_laba;
    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.listenpart3scoll)
    ScrollView listenpart3scoll;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    Unbinder unbinder;
    GetListeningPersenter getPresenter = new GetListeningPersenter(this);
    SendListeningPersenter sendPresenter = new SendListeningPersenter(this);

    public Integer audioT;
    @BindView(R.id.time_prompt)
    TextView time_prompt;
    /**
     * Built from 45 and the prompt view in onCreateView, started when questions arrive, and
     * cancelled on every next press.
     */
    CountDownTimer promptTimer;
    private MediaPlayer mediaPlayer = null;
    /**
     * Zero-based question index; the shown number is count + 13, so counts 0 to 2 show 13 to 15.
     */
    private int count = 0;
    /**
     * Questions from the last successful fetch; empty until onGetMessageNext(ListeningMessage3)
     * stores a non-empty list.
     */
    private List<ListeningMessage3.DataBean> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_test_part3, container, false);
        unbinder = ButterKnife.bind(this, view);

        promptTimer = CountDownUtil.startTimePrompt(45, time_prompt);

        // The question area and the speaker icon stay hidden until the fetch answers.
        topLayout.setVisibility(View.GONE);
        iv_laba.setVisibility(View.INVISIBLE);
        tv_word.setVisibility(View.INVISIBLE);
        questionNumber.setText(String.valueOf(count + 13));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter.getQuestion3();


    }

    /**
     * Resets for the question at count: scrolls to the top, clears the answer, updates the number
     * and plays that question's audio. Unlike part 2, it leaves next enabled and does not restart
     * the prompt timer.
     */
    private void reflash() {
        listenpart3scoll.scrollTo(0, 0);
        answerText.setText("");
        questionNumber.setText(String.valueOf(count + 13));
        if (data.size() > 0) {
            String media = data.get(count).media;
            if (getActivity()!=null)
                MediaUtils.countDownCancle();
            MediaUtils.playListenWord(getContext(), media, audioTime, progressBar,list3iv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the direction player reference and calls MediaUtils.destroy once the views are
        // unbound.
        mediaPlayer = null;
        MediaUtils.destroy();
    }

    @OnClick(R.id.next_button)
    public void onViewClicked() {
        // Media teardown and the timer cancel come first, before the answer is sent and the index
        // moves.
        MediaUtils.destroy();
        CountDownUtil.cancle(promptTimer,time_prompt);
        if (data.size() > 0) {
            int id = data.get(count).id;
            sendPresenter.sendListeningResponse3(id,answerText.getText().toString().trim());
        }
        // count 2 is the third and last question. The countdown is cleared and the end request is
        // sent, and next is disabled so it cannot be pressed again; onSendNedNext then opens the
        // report.
        if (count == 2) {
            CountDownUtil.clearCountDown();
            sendPresenter.sendListeningEnd();
            nextButton.setEnabled(false);
        } else {
            count++;
            reflash();
        }
    }

    //数据回调
    @Override
    public void onGetMessageNext(ListeningMessage1 message) {

    }

    @Override
    public void onGetMessageNext(ListeningMessage2 message) {

    }

    /**
     * A 401 goes to the token handler; any other non-200 code, or a null or empty list, goes to
     * the data error handler.
     */
    @Override
    public void onGetMessageNext(ListeningMessage3 message) {
        topLayout.setVisibility(View.VISIBLE);
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            if(message.code!=200){
                super.onGetDataError(null);
                return;
            }
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            // The timer starts only once questions have arrived.
            promptTimer.start();
            data = message.data;
            playDrectionWord(getActivity(),
                    "http://files.media.example/media/Direction_newEN/LP3.mp3",
                    iv_laba,tv_word);
        }
    }

    /**
     * Opens TestReportActivity2 once the end request returns, passing index 3 and the stored test
     * id parsed to an int. Id 1 is marked is_history "simple" and every other id "current".
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing report instance on the back stack and drops the
     * activities above it.
     */
    @Override
    public void onSendNedNext(EmptyMessage message) {
        Intent intent = new Intent(getActivity(), TestReportActivity2.class);
        intent.putExtra("index", 3);
        String test_id = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int testIdInt = Integer.parseInt(test_id);
        intent.putExtra("test_id",testIdInt);
        if(testIdInt == 1){
            intent.putExtra("is_history","simple");
        }else{
            intent.putExtra("is_history","current");
        }
        intent.putExtra("test_fragment","true");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }


    /**
     * Plays the direction clip with the answer field and next disabled and the speaker shown. On
     * completion, if the fragment is still attached, the field and next are re-enabled, the image
     * and text views passed in are hidden, and reflash starts the first question.
     */
    public void playDrectionWord(Context context, String media, final View image,final View text) {
        ShowLoadingdialog.show(getActivity(), "加载中");
        answerText.setEnabled(false);
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_copy_grey);
        iv_laba.setVisibility(View.VISIBLE);
        tv_word.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .load(R.drawable.speaker_animation)
                .asGif();
        try {
            MediaUtils.stopPlayer();
            // MediaUtils stops any earlier player first, and the new player is kept in mediaPlayer
            // until onDestroyView clears it.
            mediaPlayer = MediaUtils.newPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDataSource(context, Uri.parse(media));
            // Preparation is asynchronous; playback starts in onPrepared after the loading dialog
            // is closed.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ShowLoadingdialog.cancle();
                    ShowLoadingdialog.cancle();
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener((MediaPlayer player) -> {

                player.release();
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // The check keeps the completion callback from touching views after the
                    // fragment has left its activity.
                    if (getActivity()!=null){
                        answerText.setEnabled(true);

                        image.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);
                        nextButton.setEnabled(true);
                        nextButton.setBackgroundResource(R.drawable.button_copy);
                        reflash();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
