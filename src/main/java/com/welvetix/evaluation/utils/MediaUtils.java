/*
 * Plays a sound from a URI string through one shared static MediaPlayer, so each new play stops
 * any earlier one. Each play method calls stopPlayer first, then builds a new player, calls
 * prepareAsync and starts playback in onPrepared. The variants differ in the UI they drive: a
 * replay view that is disabled until completion, a loading dialog that is closed on prepare or
 * replaced by an error dialog on failure, a progress timer, an animated GIF and a record image.
 * The countDownTimer field is shared in the same way, and some variants cancel it before they
 * start.
 */
package com.welvetix.evaluation.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.dialog.ShowErrordialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MediaUtils {
    /**
     * Holds the player from the latest play call or newPlayer. stopPlayer and some completion
     * handlers set it to null, so any code that reads it must check for null.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Holds the progress timer from the latest prepared playback, so that later play calls and
     * countDownCancle can cancel it.
     */
    public static CountDownTimer countDownTimer = null;


    /**
     * replay must be non-null, because it is dereferenced before the try reaches its listeners. No
     * dialog or timer is used, and setup errors are only printed.
     */
    public static void playOralWord(Context context, String media, final View replay) {
        try {
            // Stops and releases the previous player before the shared field is overwritten.
            stopPlayer();
            replay.setEnabled(false);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            // prepareAsync returns at once; playback starts only when onPrepared runs.
            mediaPlayer.prepareAsync();//准备
            //监听是否准备就绪
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
            });
            // A MediaPlayer keeps one completion listener, so the setter call below replaces this
            // one. On completion, only the replay-enabling listener runs.
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (replay != null) {
                        replay.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds a loading dialog and a progress bar that is driven by a timer sized to the track's
     * duration.
     */
    public static void playOralWord(Context context, String media, final View replay, ProgressBar progressBar) {
        try {
            stopPlayer();
            replay.setEnabled(false);
            // The loading dialog stays up until onPrepared cancels it, or the catch below swaps it
            // for the error dialog.
            ShowLoadingdialog.show(context,"加载中");
           mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ShowLoadingdialog.cancle();
                    // If the error dialog is up when preparation finishes, the field is cleared
                    // and playback is not started.
                    if (ShowErrordialog.isshowing()){
                        mediaPlayer=null;
                    }else if (mediaPlayer!=null) {
                        mediaPlayer.start();
                        // getDuration is in milliseconds. The returned timer is kept so that later
                        // calls can cancel it.
                        countDownTimer = CountDownUtil.startCountAndProcess(mediaPlayer.getDuration(), progressBar);
                    }
                }
            });
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (replay != null) {
                        replay.setEnabled(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A later onPrepared checks for this dialog before it starts playback.
            ShowErrordialog.showerrordialog(context);
        }
    }
    /**
     * Also updates audioTime and swaps ivPlayer to an animated GIF while the sound plays.
     */
    public static void playOralWord(Context context, String media, final View replay, TextView audioTime, ProgressBar progressBar,GifImageView ivPlayer) {
        try {
            stopPlayer();
            replay.setEnabled(false);
            ShowLoadingdialog.show(context,"加载中");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Read from mp, the player that was prepared, rather than from the shared
                    // field.
                    Integer audioT = mp.getDuration();
                   ShowLoadingdialog.cancle();
                    mp.start();
                    if (ivPlayer != null) {
                        try {
                            // If the GIF fails to load, the error is only printed and playback
                            // continues with the old image.
                            GifDrawable gifDrawable = new GifDrawable(UIUtils.getResources(), R.drawable.audio_back_image_flag);
                            ivPlayer.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The duration goes to the overload that also updates the audioTime text.
                    countDownTimer = CountDownUtil.startCountAndProcess(audioT.longValue(), audioTime, progressBar);
                }
            });
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (replay != null) {
                        replay.setEnabled(true);
                    }
                    if (ivPlayer != null) {
                        // Puts the static spectrum image back once playback has finished.
                        ivPlayer.setImageResource(R.drawable.spectrum);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ShowErrordialog.showerrordialog(context);
        }

    }

    /**
     * Only delegates to stopPlayer; it cancels no timer.
     */
    public static void destroy() {
        stopPlayer();
    }

    /**
     * A playing player is stopped; any player, whether playing, preparing, prepared or completed,
     * is then released and cleared. If isPlaying or stop throws, the reference is dropped without
     * a release.
     */
    public static void stopPlayer(){
        try {
            if (null!=mediaPlayer) {
                Log.e("销毁mediaplayer", "stopPlayer: " );
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();  //回收mediaPlayer对象
                mediaPlayer = null;
            }
        } catch (Exception ex) {
         mediaPlayer=null;
        }
    }
    /**
     * Stops and releases the given player only while it is playing. A paused or prepared player is
     * left untouched, the shared field is not changed, and exceptions are swallowed.
     */
    public static void stopPlayer(MediaPlayer player){
        try {
            if (null!=player&&player.isPlaying()) {
                player.stop();
                player.release();  //回收mediaPlayer对象
            }
        } catch (Exception ex) {
        }
    }
    /**
     * Overwrites the shared field without calling stopPlayer. Callers that need the previous
     * player released must call stopPlayer first.
     */
    public static MediaPlayer newPlayer() {

        mediaPlayer = new MediaPlayer();
        return mediaPlayer;
    }
    /**
     * Variant for a recording screen. ivRecord stays unclickable during playback and is reset to
     * its ready image on completion.
     */
    public static void playOralWord(Context context, String media, GifImageView ivRecord, final View replay,ProgressBar progressBar) {
        try {
            // The old timer is cancelled and cleared before the new playback can start another.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            replay.setEnabled(false);
            stopPlayer();
            // ivRecord stays unclickable until playback completes.
            ivRecord.setClickable(false);
            Log.e("vocallytext", "playOralWord: " );
            ShowLoadingdialog.show(context,"加载中");
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();
            //监听是否准备就绪
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.e("vocalisten", "vocalisten: " );
                    ShowLoadingdialog.cancle();
                    // Playback starts only if no error dialog is showing and the shared field has
                    // not been cleared in the meantime.
                    if (!ShowErrordialog.isshowing() && mediaPlayer!=null){
                        mediaPlayer.start();
                        countDownTimer = CountDownUtil.startCountAndProcess(mediaPlayer.getDuration(), progressBar);
                    }

                }
            });
            // This listener is also replaced by the one set below.
            mediaPlayer.setOnCompletionListener(mp -> mp.release());
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // All resets sit under the replay check. replay is already non-null here,
                    // because it was dereferenced at the start of the method.
                    if (replay != null) {
                        mp.release();
                        replay.setEnabled(true);
                        // Clears the field after release, so that a later stopPlayer skips the
                        // released instance.
                        mediaPlayer=null;
                        ivRecord.setImageResource(R.drawable.record_ready);
                        ivRecord.setEnabled(true);
                        ivRecord.setClickable(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ShowErrordialog.showerrordialog(context);
        }
    }
    /**
     * Combines the recording-screen resets with the audioTime text and the GIF animation.
     */
    public static void playOralWord(Context context, String media, GifImageView ivRecord, final View replay, TextView audioTime, ProgressBar progressBar, GifImageView ivPlayer) {
        try {
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // The dialog is shown before the replay view is touched; the catch below closes it if
            // anything here throws.
            ShowLoadingdialog.show(context,"加载中");
            replay.setEnabled(false);
            stopPlayer();

            ivRecord.setClickable(false);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ShowLoadingdialog.cancle();
                    mp.start();
                    if (ivPlayer != null) {
                        try {
                            GifDrawable gifDrawable = new GifDrawable(UIUtils.getResources(), R.drawable.audio_back_image_flag);
                            ivPlayer.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Uses mp's duration, because the shared field may be cleared by the time the
                    // timer is built.
                    countDownTimer = CountDownUtil.startCountAndProcess(mp.getDuration(), audioTime, progressBar);
                }
            });
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (replay != null) {
                        mp.release();
                        replay.setEnabled(true);
                        mediaPlayer=null;
                        ivRecord.setImageResource(R.drawable.record_ready);
                        ivRecord.setEnabled(true);
                        ivRecord.setClickable(true);
                    }
                    // Checked on its own, so the GIF is restored even when replay is null.
                    if (ivPlayer != null) {
                        ivPlayer.setImageResource(R.drawable.spectrum);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ShowErrordialog.showerrordialog(context);
        }
    }

    /**
     * Recording-screen variant with no dialog, timer or error dialog; failures are only printed.
     */
    public static void playOralWord(Context context, String media, GifImageView ivRecord, final View replay) {
        try {
            replay.setEnabled(false);
            stopPlayer();
            ivRecord.setClickable(false);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();
            //监听是否准备就绪
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
            });
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (replay != null) {
                        mp.release();
                        replay.setEnabled(true);
                        mediaPlayer = null;
                        ivRecord.setImageResource(R.drawable.record_ready);
                        ivRecord.setEnabled(true);
                        ivRecord.setClickable(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touches no replay or record view. On completion, only the GIF is restored, and the progress
     * timer runs on its own duration.
     */
    public static void playListenWord(Context context, String media,  TextView audioTime, ProgressBar progressBar,GifImageView ivPlayer) {
        // The dialog is shown outside the try, so it is shown even if setup later throws; the
        // catch below then closes it and shows the error dialog.
        ShowLoadingdialog.show(context,"加载中");
        try {
            stopPlayer();
            // The player is stopped before the old timer is cancelled, and both are cleared before
            // the new player is built.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            mediaPlayer.setDataSource(context, Uri.parse(media));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ShowLoadingdialog.cancle();
                    // Starts the shared field rather than mp, so this check covers only the field
                    // being null.
                    if (mediaPlayer!=null) {
                        mediaPlayer.start();
                        Integer audioT = mediaPlayer.getDuration();
                        if (ivPlayer != null) {
                            try {
                                GifDrawable gifDrawable = new GifDrawable(UIUtils.getResources(), R.drawable.audio_back_image_flag);
                                ivPlayer.setImageDrawable(gifDrawable);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        countDownTimer = CountDownUtil.startCountAndProcess(audioT.longValue(),audioTime,progressBar);
                    }
                }
            });
            //播放完成后的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (ivPlayer != null) {
                        ivPlayer.setImageResource(R.drawable.spectrum);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            ShowErrordialog.showerrordialog(context);
        }
    }

    /**
     * Cancels the timer but leaves the field set. The play variants, by contrast, also null it.
     */
    public static void countDownCancle() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }
}
