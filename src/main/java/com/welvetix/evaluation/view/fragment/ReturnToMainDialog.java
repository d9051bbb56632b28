/*
 * An error dialog whose confirm action first releases media through MediaUtils.destroy and then
 * opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, closing activities above it in the task; the
 * fragment passed in is kept in a field.
 */
package com.welvetix.evaluation.view.fragment;

import android.content.Context;
import android.content.Intent;

import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;

class ReturnToMainDialog extends ErrorDialog {
    final TestBaseFragment fragment;

    ReturnToMainDialog(TestBaseFragment fragment, Context context, int themeResId) {
        super(context, themeResId);
        this.fragment = fragment;
    }

    @Override
    public void confirm() {
        MediaUtils.destroy();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
