/*
 * Abstract dialog that shows the error layout; its single button dismisses the dialog and then
 * calls confirm, which each subclass supplies.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;

/**
 * Network error box. Its button closes it and runs the subclass's confirm.
 */
public abstract class ErrorDialog extends Dialog {

    /**
     * Public so that anonymous subclasses can start screens from confirm.
     */
    public Context context;

    public ErrorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.sure)
    public void onViewClicked() {
        // Dismissing first closes the box before confirm moves elsewhere.
        dismiss();
        confirm();
    }

    public abstract void confirm();
}
