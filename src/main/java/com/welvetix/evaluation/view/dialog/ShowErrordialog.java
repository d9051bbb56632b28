/*
 * Keeps one static ErrorDialog and shows it after closing any loading dialog from
 * ShowLoadingdialog. Confirming stops media through MediaUtils.destroy and returns to MainActivity
 * with FLAG_ACTIVITY_CLEAR_TOP. cancle and isshowing act on the last dialog created.
 */
package com.welvetix.evaluation.view.dialog;

import android.content.Context;
import android.content.Intent;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.activity.MainActivity;

public class ShowErrordialog {
    public static ErrorDialog dialog;

    /**
     * 显示错误dialog
     */
    public static void showerrordialog(final Context context) {

        ShowLoadingdialog.cancle();
        // With a null context nothing is shown, and the static field keeps its previous dialog.
        if (context != null) {
            try {
                // Each call replaces the static reference without closing an earlier dialog.
                dialog = new ErrorDialog(context, R.style.MyDarkDialog) {
                    @Override
                    public void confirm() {
                        //出现异常  结束录音
                        MediaUtils.destroy();
                        Intent intent = new Intent(this.context, MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity to the front and removes the
                        // activities above it.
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


    /**
     * 取消dialog
     */
    public static void cancle() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static boolean isshowing() {
        boolean show = false;
        if (dialog != null && dialog.isShowing()) {
            show = true;
        }
        return show;
    }

}
