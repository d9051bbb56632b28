/*
 * Abstract yes-or-no dialog: the confirm button runs the subclass's confirm, and the cancel button
 * dismisses. Views bind in onCreate after the layout is set.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;

/**
 * Asks whether to start the test again. Confirm comes from the subclass; cancel only dismisses.
 */
public abstract class TestAgainDialog extends Dialog {

    public TestAgainDialog(Context context) {
        super(context, R.style.MyDarkDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_again);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.dialogconfirm, R.id.dialogcancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogconfirm:
                // The dialog is not dismissed here, so a subclass that wants it closed must
                // dismiss it in confirm.
                confirm();
                break;
            case R.id.dialogcancle:
                dismiss();
                break;
        }
    }

    public abstract void confirm();
}
