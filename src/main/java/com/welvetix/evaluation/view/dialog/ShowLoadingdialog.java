/*
 * Shows one static LoadingDialog and pairs it with a 15-second CountDownTimer. If the dialog is
 * still open when the timer ends, the timer closes it and shows an ErrorDialog whose confirm
 * returns to MainActivity. cancle closes the dialog and stops the timer together. The context is
 * kept statically, so onFinish uses the one from the latest show call.
 */
package com.welvetix.evaluation.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.activity.MainActivity;

public class ShowLoadingdialog {


    //定义加载dialog
    public static LoadingDialog loadingDialog;
    public static CountDownTimer countDownTimer;
    public static Context thcontext;
    public static int flag = 3;

    /**
     * 显示等待dialog
     */
    public static void show(final Context context, String msg) {
        thcontext = context;
        // A dialog and timer left by an earlier call are closed first, so that timer cannot cut
        // this dialog short and that dialog is not left on screen.
        cancle();
        if (countDownTimer != null) countDownTimer.cancel();
        loadingDialog = new LoadingDialog(context, msg);
        loadingDialog.show();
        // onTick is left empty; only onFinish acts, 15000 ms after start.
        countDownTimer = new CountDownTimer(15000, 15000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // flag is only logged here.
                Log.e("yibanjinxing", "yibanjinxing:" + flag);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    Log.e("ghjkn", "onFinish: " + loadingDialog.isShowing());
                    loadingDialog.cancel();
                    // Clearing the reference makes isshowing false and lets a later cancle skip
                    // this dialog.
                    loadingDialog = null;
                    try {
                        ErrorDialog dialog = new ErrorDialog(thcontext, R.style.MyDarkDialog) {
                            @Override
                            public void confirm() {
                                Intent intent = new Intent(this.context, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                this.context.startActivity(intent);
                            }

                        };
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        countDownTimer.start();
    }


    /**
     * 取消dialog
     */
    public static void cancle() {
        // The timer is only touched when a showing dialog is found; show sets the timer right
        // after the dialog, so it is non-null here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            countDownTimer.cancel();
        }
    }

    /**
     * 判断loadingdialog是否正在显示  false为不在显示
     */
    public static boolean isshowing() {
        boolean show = false;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            show = true;
        }
        return show;
    }
}
