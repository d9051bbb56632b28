/*
 * Runs the first part of a listening test: the user hears a spoken direction clip, then each
 * item's audio, and picks one of four options, with item index 5 carrying two questions at once.
 * onViewCreated sends a start notice and requests the items. onGetMessageNext stores them, starts
 * the prompt timer and plays the direction clip; when that clip finishes, reflash shows item 0.
 * The radio-group listeners enable the next button; onViewClicked submits the chosen option ids
 * and either advances count or, after item 5, asks the host activity to move on to part two. All
 * playback goes through the static player held by MediaUtils.
 */
package com.welvetix.evaluation.view.fragment.listen;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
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
import com.welvetix.evaluation.view.activity.ListenTestActivity;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ListenTestPart1Fragment extends TestBaseFragment implements GetListeningMvpView, ListeningEndMvpView {
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.question2)
    LinearLayout question2;
    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.qs_text_1)
    TextView qsText1;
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
    @BindView(R.id.qs_text_2)
    TextView qsText2;
    @BindView(R.id.rb_5)
    RadioButton rb5;
    @BindView(R.id.rb_6)
    RadioButton rb6;
    @BindView(R.id.rb_7)
    RadioButton rb7;
    @BindView(R.id.rb_8)
    RadioButton rb8;
    @BindView(R.id.radio_group_2)
    RadioGroup radioGroup2;
    @BindView(R.id.iv_laba)
    ImageView iv_laba;
    @BindView(R.id.tv_word)
    TextView  tv_word;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.listenpart1_ivplayer)
    GifImageView liivplayer;
    @BindView(R.id.time_prompt)
    TextView time_prompt;
    GetListeningPersenter getPresenter = new GetListeningPersenter(this);
    SendListeningPersenter sendPresenter = new SendListeningPersenter(this);
    /**
     * Items from the server, replaced in onGetMessageNext; while it is still empty, onViewClicked
     * returns without doing anything.
     */
    private List<ListeningMessage1.DataBeanX> data = new ArrayList<>();
    /**
     * Index of the current item in data; questionNumber shows count + 1, and index 5 is the last,
     * two-question item.
     */
    private int count = 0;
    Unbinder unbinder;
    CountDownTimer promptTimer;
    /**
     * Whether group 1 and group 2 have a choice on item 5; both are reset after every accepted or
     * skipped click in onViewClicked.
     */
    private boolean isRl1Choic;
    private boolean isRl2Choic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_test_part1, container, false);
        unbinder = ButterKnife.bind(this, view);
        iv_laba.setVisibility(View.INVISIBLE);
        tv_word.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.GONE);
         // Created here but only started once valid items arrive in onGetMessageNext, and
         // cancelled on every next-button click.
         promptTimer = CountDownUtil.startTimePrompt(50, time_prompt);
        isRl1Choic = false;
        isRl2Choic = false;
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // On item 5 the button needs answers in both groups, so this group only sets its
                // flag and then checks both flags together.
                if (count == 5) {
                    if (checkedId == rb1.getId() ||
                            checkedId == rb2.getId() ||
                            checkedId == rb3.getId() ||
                            checkedId == rb4.getId()) {
                        isRl1Choic = true;
                    }
                    if (isRl1Choic && isRl2Choic) {
                        nextButton.setBackgroundResource(R.drawable.button_copy);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.bt_gray);
                        nextButton.setEnabled(false);
                    }
                } else {
                    // On single-question items any of the four choices enables the button. The
                    // clearCheck in reflash calls this listener with -1, so each new item starts
                    // with the button grey.
                    if (checkedId == rb1.getId() ||
                            checkedId == rb2.getId() ||
                            checkedId == rb3.getId() ||
                            checkedId == rb4.getId()) {
                        nextButton.setBackgroundResource(R.drawable.button_copy);
                        nextButton.setEnabled(true);
                    } else {
                        nextButton.setBackgroundResource(R.drawable.bt_gray);
                        nextButton.setEnabled(false);
                    }
                }
            }
        });
        // Group 2 is only visible on item 5, so in practice this listener only matters there.
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rb5.getId() ||
                        checkedId == rb6.getId() ||
                        checkedId == rb7.getId() ||
                        checkedId == rb8.getId()) {
                    isRl2Choic = true;
                }
                if (isRl1Choic && isRl2Choic) {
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


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The second-question panel and the first question text stay hidden until reflash reaches
        // item 5.
        question2.setVisibility(View.GONE);
        qsText1.setVisibility(View.GONE);
        sendPresenter.sendListeningStart();
        getPresenter.getQuestions1();
    }

    /**
     * Fills the options for data[count] from its first question's four options, so each item needs
     * at least four options. On item 5 it also fills the second question, shows the panel, stops
     * the running countdown, resets the progress bar and plays the second direction clip. The item
     * audio then starts from that clip's completion handler, because count is not 0.
     */
    public void reflash() {
        radioGroup1.clearCheck();
        questionNumber.setText(String.valueOf(count + 1));
        rb1.setText(data.get(count).data.get(0).options.get(0).option);
        rb2.setText(data.get(count).data.get(0).options.get(1).option);
        rb3.setText(data.get(count).data.get(0).options.get(2).option);
        rb4.setText(data.get(count).data.get(0).options.get(3).option);
        if (count == 5) {
            // Item 5 covers questions 6 and 7, so the label replaces the count + 1 set above.
            questionNumber.setText("6-7");
            question2.setVisibility(View.VISIBLE);
            qsText1.setVisibility(View.VISIBLE);
            rb5.setText(data.get(count).data.get(1).options.get(0).option);
            rb6.setText(data.get(count).data.get(1).options.get(1).option);
            rb7.setText(data.get(count).data.get(1).options.get(2).option);
            rb8.setText(data.get(count).data.get(1).options.get(3).option);
            qsText1.setText(data.get(count).data.get(0).question);
            qsText2.setText(data.get(count).data.get(1).question);

            if(getActivity() != null){
                MediaUtils.countDownCancle();
            }
            progressBar.setProgress(0);
            liivplayer.setImageResource(R.drawable.spectrum);
            playDrectionWord(getActivity(), "http://files.listening-app.example/media/Direction_newEN/LP1S2.mp3", iv_laba, tv_word);

        } else {
            // On items 0 to 4 the item audio plays straight away, with no direction clip.
            MediaUtils.playListenWord(getContext(), data.get(count).media, audioTime, progressBar, liivplayer);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.e("onDestroyView", "onDestroyView: ");
        // Releases the shared playback state after the bindings are cleared, so no clip keeps
        // playing for a detached view.
        MediaUtils.destroy();
    }

    /**
     * Builds two parallel lists, question ids and chosen option ids, and sends them only when
     * every shown question is answered. For example, on item 5 with only rb_2 checked, chioce
     * holds one id, the size check returns, and count stays 5. The prompt timer is cancelled
     * before these checks, even when the click is rejected.
     */
    @OnClick(R.id.next_button)
    public void onViewClicked() {
        //点击按钮，倒计时清除。
        CountDownUtil.cancle(promptTimer, time_prompt);
        List<Integer> id = new ArrayList<>();
        if(data.size()>0){
            id.add(data.get(count).data.get(0).id);
            List<Integer> chioce = new ArrayList<>();
            // Maps the checked button to the option at the same position: rb_1 to index 0, up to
            // rb_4 to index 3.
            switch (radioGroup1.getCheckedRadioButtonId()) {
                case R.id.rb_1:
                    chioce.add(data.get(count).data.get(0).options.get(0).id);
                    break;
                case R.id.rb_2:
                    chioce.add(data.get(count).data.get(0).options.get(1).id);
                    break;
                case R.id.rb_3:
                    chioce.add(data.get(count).data.get(0).options.get(2).id);
                    break;
                case R.id.rb_4:
                    chioce.add(data.get(count).data.get(0).options.get(3).id);
                    break;
            }
            if (count == 5) {
                id.add(data.get(count).data.get(1).id);
                // The second question's option ids come from rb_5 to rb_8, at indexes 0 to 3 of
                // data[count].data[1].
                switch (radioGroup2.getCheckedRadioButtonId()) {
                    case R.id.rb_5:
                        chioce.add(data.get(count).data.get(1).options.get(0).id);
                        break;
                    case R.id.rb_6:
                        chioce.add(data.get(count).data.get(1).options.get(1).id);
                        break;
                    case R.id.rb_7:
                        chioce.add(data.get(count).data.get(1).options.get(2).id);
                        break;
                    case R.id.rb_8:
                        chioce.add(data.get(count).data.get(1).options.get(3).id);
                        break;
                }
            }
            //检测选项是否选择
            if (chioce.size() == 0) {
                return;
            }
            if (count == 5 && chioce.size() != 2) {
                return;
            }
            // The answer is sent without waiting for onSendNedNext; the fragment moves on at once.
            sendPresenter.sendListeningResponse1(id, chioce);
        } else {
            // No items: there is nothing to move on to.
            return;
        }
        // Item 5 is the last one handled here, so the activity swaps to part two instead of
        // advancing.
        if (count == 5) {
            ((ListenTestActivity) getActivity()).replaceUpdateInfo("part2_start");
        } else {
            count++;
            reflash();
        }
        isRl1Choic = false;
        isRl2Choic = false;
    }

    @Override
    public void onGetMessageNext(ListeningMessage1 message) {
        // The top bar is shown before the result code is checked, so it also appears on error.
        topLayout.setVisibility(View.VISIBLE);
        // A 401 goes to tokenError; any other non-200 code, or a null or empty item list, goes to
        // onGetDataError and nothing plays.
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            if (message.code != 200) {
                super.onGetDataError(null);
                return;
            }
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            promptTimer.start();
            data = message.data;
            playDrectionWord(getActivity(), "http://files.listening-app.example/media/Direction_newEN/LP1S1.mp3", iv_laba, tv_word);
        }
    }

    /**
     * The other message types belong to other parts and are ignored here.
     */
    @Override
    public void onGetMessageNext(ListeningMessage2 message) {

    }

    @Override
    public void onGetMessageNext(ListeningMessage3 message) {

    }

    /**
     * Called for both the start notice and each answer send; a successful reply needs no action,
     * so only errors are handled.
     */
    @Override
    public void onSendNedNext(EmptyMessage message) {
        if (message.code == 401) {
            super.tokenError(message.message);
        } else if (message.code != 200) {
            super.onGetDataError(null);
        }
    }

    /**
     * Plays a direction clip and locks all eight radio buttons until it ends. It shows a loading
     * dialog, makes the speaker icon and text visible, and replaces MediaUtils.mediaPlayer with a
     * new player prepared asynchronously. When the clip completes, image and text are hidden, the
     * buttons are unlocked, and then the first item is loaded or the current item's audio is
     * played.
     */
    public void playDrectionWord(Context context, String media, View image, final View text) {
        ShowLoadingdialog.show(getActivity(),"加载中");
        Log.e("bhkjl", "playDrectionWord: ");
        rb1.setClickable(false);
        rb2.setClickable(false);
        rb3.setClickable(false);
        rb4.setClickable(false);
        rb5.setClickable(false);
        rb6.setClickable(false);
        rb7.setClickable(false);
        rb8.setClickable(false);
        iv_laba.setVisibility(View.VISIBLE);
        tv_word.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(R.drawable.speaker_animation).asGif();
        try {
            // Stops whatever the shared player was doing before a new player is assigned to the
            // same static field.
            MediaUtils.stopPlayer();
            MediaUtils.mediaPlayer = MediaUtils.newPlayer();
            MediaUtils.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            MediaUtils.mediaPlayer.setDataSource(context, Uri.parse(media));
            MediaUtils.mediaPlayer.prepareAsync();
            // The listener is set after prepareAsync; onPrepared both closes the loading dialog
            // and starts playback.
            MediaUtils.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    ShowLoadingdialog.cancle();
                    mediaPlayer.start();
                }
            });

            MediaUtils.mediaPlayer.setOnCompletionListener(mp -> mp.release());
            MediaUtils.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Only acts if the shared player still exists and has stopped, so a player
                    // stopped or replaced meanwhile does not unlock the buttons.
                    if (MediaUtils.mediaPlayer != null && !MediaUtils.mediaPlayer.isPlaying()) {
                        image.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);
                        try {
                            rb1.setClickable(true);
                            rb2.setClickable(true);
                            rb3.setClickable(true);
                            rb4.setClickable(true);
                            rb5.setClickable(true);
                            rb6.setClickable(true);
                            rb7.setClickable(true);
                            rb8.setClickable(true);
                            // count is 0 only for the opening clip, so reflash loads item 0 and
                            // starts its audio. For item 5, reflash has already filled the texts,
                            // so only the audio is needed.
                            if (count == 0) {
                                reflash();
                            } else {
                                MediaUtils.playListenWord(getContext(), data.get(count).media, audioTime, progressBar, liivplayer);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
