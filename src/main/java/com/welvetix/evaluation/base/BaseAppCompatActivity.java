/*
 * Abstract activity base whose methods match BaseMvpView's signatures, so a subclass that
 * implements a view contract inherits them. On a data error it builds an error dialog; the
 * dialog's confirm action restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears
 * activities above an existing MainActivity. A token error shows a TokenErrorDialog with the given
 * text.
 */
package com.welvetix.evaluation.base;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;

public abstract class BaseAppCompatActivity extends AppCompatActivity{
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;
    public void onGetDataCompleted() {

    }

    public void onGetDataError(Throwable throwable) {
        dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        // The error dialog is shown only when a loading dialog is up; that dialog is cancelled
        // first. If none is showing, the dialog is built but never shown.
        if (ShowLoadingdialog.isshowing()){
            ShowLoadingdialog.cancle();
            dialog.show();
        }
    }

    public void tokenError(String errorMsg) {
        tokenErrorDialog = new TokenErrorDialog(this,errorMsg);
        tokenErrorDialog.show();
    }
}
