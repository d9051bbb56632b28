package com.welvetix.evaluation.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.activity.GrammarTestActivity;
import com.welvetix.evaluation.view.activity.ListenTestActivity;
import com.welvetix.evaluation.view.activity.OralTestWordActivity;
import com.welvetix.evaluation.view.activity.VocabularyTestActivity;
import com.welvetix.evaluation.view.activity.WritingTestActivity;

/**
 * Section countdown (minutes), per-question prompt timer and audio progress timers.
 */
public class CountDownUtil {

    /**
     * The running section countdown, kept so that clearCountDown can stop it.
     */
    private static CountDownTimer countDown;

    /**
     * Starts the section countdown. When it runs out it calls timeUp() of the host chosen by type:
     * 0 speaking, 1 listening, 2 grammar, 3 vocabulary, 4 writing. The last minute is shown in red.
     */
    public static CountDownTimer startCount(final Activity activity, long minutes, final TextView tvTime, final ImageView ivTime, final int type) {
        clearCountDown();
        countDown = new CountDownTimer(minutes * 60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(TimeUtils.getTimeFromInt((int) millisUntilFinished));
                if (millisUntilFinished < 60000) {
                    tvTime.setTextColor(activity.getResources().getColor(R.color.colorWarmPink));
                    ivTime.setImageResource(R.drawable.timer_red);
                }
            }

            @Override
            public void onFinish() {
                countDown = null;
                tvTime.setText(TimeUtils.getTimeFromInt(0));
                switch (type) {
                    case 0:
                        ((OralTestWordActivity) activity).timeUp();
                        break;
                    case 1:
                        ((ListenTestActivity) activity).timeUp();
                        break;
                    case 2:
                        ((GrammarTestActivity) activity).timeUp();
                        break;
                    case 3:
                        ((VocabularyTestActivity) activity).timeUp();
                        break;
                    case 4:
                        ((WritingTestActivity) activity).timeUp();
                        break;
                }
            }
        };
        countDown.start();
        return countDown;
    }

    public static void cancle(CountDownTimer timer) {
        if (timer != null) {
            timer.cancel();
        }
        if (timer == countDown) {
            countDown = null;
        }
    }

    /**
     * Stops the section countdown, for a section the user finished before its time ran out.
     */
    public static void clearCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * Not started: the caller starts it when the question is shown. When the given seconds have
     * passed the prompt appears.
     */
    public static CountDownTimer startTimePrompt(int seconds, final TextView prompt) {
        prompt.setVisibility(View.INVISIBLE);
        return new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                prompt.setText("已超过建议答题时间，请尽快作答");
                prompt.setVisibility(View.VISIBLE);
            }
        };
    }

    public static void cancle(CountDownTimer timer, TextView prompt) {
        cancle(timer);
        prompt.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the progress bar over the given milliseconds of audio.
     */
    public static CountDownTimer startCountAndProcess(long millis, ProgressBar progressBar) {
        return startCountAndProcess(millis, null, progressBar);
    }

    /**
     * As above, and shows the time left in the TextView.
     */
    public static CountDownTimer startCountAndProcess(final long millis, final TextView time, final ProgressBar progressBar) {
        CountDownTimer timer = new CountDownTimer(millis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                progressBar.setProgress((int) ((millis - millisUntilFinished) * progressBar.getMax() / millis));
                if (time != null) {
                    time.setText(TimeUtils.getTimeFromInt((int) millisUntilFinished));
                }
            }

            @Override
            public void onFinish() {
                progressBar.setProgress(progressBar.getMax());
                if (time != null) {
                    time.setText(TimeUtils.getTimeFromInt(0));
                }
            }
        };
        timer.start();
        return timer;
    }
}
