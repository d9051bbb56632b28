/*
 * Runs the second listening section: five fill-in-the-blank questions, numbered 8 to 12, each with
 * two answer fields. Once the view exists the get presenter requests the questions. Its
 * ListeningMessage2 callback stores them and plays a direction clip, and when that clip completes,
 * reflash shows the first question. reflash renders the question at count into a TextView and a
 * WebView and plays its audio through MediaUtils. The next button sends both answers through the
 * send presenter, then either advances count or, after the fifth question, asks ListenTestActivity
 * to switch to part 3; count, the data list and the prompt timer are shared by all of these steps.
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
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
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
import com.welvetix.evaluation.view.customview.ReportWebInterface;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class ListenTestPart2Fragment extends TestBaseFragment implements GetListeningMvpView, ListeningEndMvpView {


    @BindView(R.id.tv_word)
    TextView tv_word;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.answer1)
    EditText answer1;
    @BindView(R.id.answer2)
    EditText answer2;
    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.audio_time)
    TextView audioTime;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.listenpart2_ivplayer)
    GifImageView listen2iv;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.listpart2scroll)
    ScrollView scroll;
    @BindView(R.id.iv_laba)
    ImageView iv_laba;
    @BindView(R.id.question_wb)
    WebView question_wb;
    /**
     * Bridge exposed to the WebView's JavaScript under the name Android; reflash hands it the
     * current question markup before the asset page loads.
     */
    private  ReportWebInterface reportWebInterface;
    Unbinder unbinder;

    private GetListeningPersenter getPresenter = new GetListeningPersenter(this);
    private SendListeningPersenter sendPresenter = new SendListeningPersenter(this);

    public Integer audioT;
    /**
     * Questions from the last successful fetch, indexed by count; it stays empty until
     * onGetMessageNext receives a non-empty list.
     */
    public List<ListeningMessage2.DataBean> data = new ArrayList<>();
    @BindView(R.id.time_prompt)
    TextView time_prompt;
    /**
     * Prompt countdown created in onCreateView but started only when questions arrive and again on
     * each reflash; onViewClicked cancels it before moving on.
     */
    CountDownTimer promptTimer;
    /**
     * Zero-based index of the current question; the shown number is count + 8, so count 0 displays
     * 8 and count 4 displays 12.
     */
    private int count = 0;
    /**
     * Holds the direction clip's player only; question audio goes through
     * MediaUtils.playListenWord.
     */
    private MediaPlayer mediaPlayer = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listen_test_part2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Speaker icon, direction text and question area stay hidden until data arrives and the
        // direction clip starts.
        iv_laba.setVisibility(View.INVISIBLE);
        tv_word.setVisibility(View.INVISIBLE);

        root.setVisibility(View.GONE);
        // The timer is built here from 15 and the prompt view but not started; starting waits for
        // the question data.
        promptTimer = CountDownUtil.startTimePrompt(15, time_prompt);
        questionNumber.setText(String.valueOf(count + 8));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out before the WebView is configured; its answer arrives through
        // onGetMessageNext(ListeningMessage2).
        getPresenter.getQuestion2();
        WebSettings webSettings = question_wb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持自动缩放页面
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(true)  ;
        reportWebInterface = new ReportWebInterface(getContext());
        // JavaScript is enabled above so the page loaded in reflash can reach this bridge as
        // Android.
        question_wb.addJavascriptInterface(reportWebInterface, "Android");
        question_wb.setVisibility(View.GONE);
    }
    /**
     * Shows the question at count. It clears both answers, restarts the prompt timer, renders the
     * question, resets the fields to an unfocusable unchecked look, disables next and plays the
     * question audio. It is called when the direction clip finishes and after each next press
     * except the last.
     */
    private void reflash() {
        Log.e("scrollTo", "scrollTo: " );
        root.setVisibility(View.VISIBLE);
        answer1.setText("");
        answer2.setText("");

        promptTimer.start();
        if (data.size()>0){
            String question = data.get(count).code;
            // Each of the four input-tag forms in the question markup becomes eight underscores,
            // so the TextView and the WebView content both show plain blanks in place of inputs.
            question = question.replaceAll("<input type=\"text\" placeholder=\"填空1\" >","________")
                    .replaceAll("<input type=\"text\" placeholder=\"填空2\" >","________")
                    .replaceAll("<input type=\"text\" value=\"1\" disabled>","________")
                    .replaceAll("<input type=\"text\" value=\"2\" disabled>","________");
            questionText.setText(question);
            reportWebInterface.setContent(question);
            question_wb.setVisibility(View.VISIBLE);
            // Loaded after setContent, so the bridge already holds the current question when the
            // page loads.
            question_wb.loadUrl("file:///android_asset/jsWeb/showListenHtmlContent.html");
        }

        questionNumber.setText(String.valueOf(count + 8));

        answer1.clearFocus();
        // The fields are made unfocusable so neither takes focus or opens the keyboard on its own;
        // a tap handled in onViewClicked(View) restores focusability.
        answer1.setFocusable(false);

        answer2.clearFocus();
        answer2.setFocusable(false);
        answer1.setBackgroundResource(R.drawable.shape_text_uncheck);
        answer2.setBackgroundResource(R.drawable.shape_text_uncheck);
        // Next stays disabled until the user taps one of the answer fields.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_copy_grey);
        scroll.smoothScrollTo(0,20);
        scroll.setFocusable(true);
        //播放音频
        if (data.size()>0){
            // Plays this question's audio, driving the time text, progress bar and GIF; like the
            // rendering above, it is skipped when the list is empty.
            MediaUtils.playListenWord(getContext(), data.get(count).media, audioTime, progressBar,listen2iv);
        }
    }
    @OnClick(R.id.next_button)
    public void onViewClicked() {
        // Both fields are trimmed and joined with a comma, so " cat " with an empty second field
        // sends "cat,".
        String answers = answer1.getText().toString().trim() + "," + answer2.getText().toString().trim();
        if (data.size() > 0) {
            // The answer is sent before any navigation, so the fifth answer is still sent when
            // count is 4.
            sendPresenter.sendListeningResponse2(data.get(count).id, answers);
        }
        // count 4 is the fifth question, number 12; the activity is asked to show the part-3 start
        // screen, and count is left unchanged.
        if(count==4){
            ((ListenTestActivity)getActivity()).replaceUpdateInfo("part3_start");
        }else{
            count++;
            // The running prompt is cancelled before reflash starts it again for the next
            // question.
            CountDownUtil.cancle(promptTimer,time_prompt);
            reflash();
        }
    }
    /**
     * Handles taps on the background, which toggles the soft keyboard, and taps on either answer
     * field.
     */
    @OnClick({R.id.root,R.id.answer1,R.id.answer2})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.answer1:
                answer1.setBackgroundResource(R.drawable.shape_text);
                // Restores the focusability that reflash removed, for both keys and touch, before
                // requesting focus; a view that is not focusable cannot take focus, so the
                // keyboard would have nothing to attach to.
                answer1.setFocusable(true);
                answer1.setFocusableInTouchMode(true);
                answer1.requestFocus();
                answer1.requestFocusFromTouch();
                InputMethodManager inputManager1 =
                        (InputMethodManager) answer1.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.showSoftInput(answer1, 0);
                // Tapping either field is what enables next, even if nothing is typed.
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;
            case R.id.answer2:
                answer2.setBackgroundResource(R.drawable.shape_text);
                //获取焦点
                answer2.setFocusable(true);
                answer2.setFocusableInTouchMode(true);
                answer2.requestFocus();
                answer2.requestFocusFromTouch();
                InputMethodManager inputManager2 =
                        (InputMethodManager) answer2.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.showSoftInput(answer2, 0);
                nextButton.setEnabled(true);
                nextButton.setBackgroundResource(R.drawable.button_copy);
                break;
        }
    }
    //数据回调
    @Override
    public void onGetMessageNext(ListeningMessage1 message) {

    }

    /**
     * The question area is shown before the code check, so it is also visible on the error paths.
     * A 401 goes to the base token handler and a null or empty list to the base data error;
     * otherwise the timer starts, the list is stored and the direction clip plays.
     */
    @Override
    public void onGetMessageNext(ListeningMessage2 message) {
        root.setVisibility(View.VISIBLE);
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            promptTimer.start();
            data = message.data;
            playDrectionWord(getActivity(),
                    "http://files.media.example/media/Direction_newEN/LP2.mp3",
                    iv_laba,tv_word);
        }


    }

    @Override
    public void onGetMessageNext(ListeningMessage3 message) {

    }

    @Override
    public void onSendNedNext(EmptyMessage message) {

    }
    /**
     * Plays the direction clip at media, with the answer fields and next disabled and the speaker
     * icon and text shown. When the clip completes, the image and text views passed in are hidden,
     * the fields are re-enabled and reflash shows the first question. The loading dialog stays up
     * until the player is prepared.
     */
    public void playDrectionWord(Context context, String media, final View image,final View text) {
        ShowLoadingdialog.show(getActivity(), "加载中");

        answer1.setBackgroundResource(R.drawable.shape_text_uncheck);
        answer2.setBackgroundResource(R.drawable.shape_text_uncheck);
        answer1.setEnabled(false);
        answer2.setEnabled(false);
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_copy_grey);
        iv_laba.setVisibility(View.VISIBLE);
        tv_word.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
        Glide.with(getActivity())
                .load(R.drawable.speaker_animation)
                .asGif()
        ;
        try {
            MediaUtils.stopPlayer();
            // MediaUtils stops any earlier player before a fresh one is created for this clip.
            mediaPlayer = MediaUtils.newPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            mediaPlayer.setDataSource(context, Uri.parse(media));
            // Preparation is asynchronous; playback starts in onPrepared, which also closes the
            // loading dialog.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mediaPlayer) {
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
                    try {
                        image.setVisibility(View.GONE);
                        text.setVisibility(View.GONE);
                        answer1.setEnabled(true);
                        answer2.setEnabled(true);
                        // reflash leaves next disabled, so after the clip a field tap is still
                        // needed to enable it.
                        reflash();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After the views are unbound, MediaUtils.destroy is called so the shared media helper is
        // torn down along with this view.
        unbinder.unbind();
        MediaUtils.destroy();
    }

}
