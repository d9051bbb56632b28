/*
 * Confirm-or-cancel exit dialog. onCreate loads dialog_test_exit and binds its two image buttons;
 * the confirm button calls the abstract confirm(), and the cancel button dismisses.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;

public abstract class TestExitDialog extends Dialog {

    @BindView(R.id.dialogconfirm)
    ImageButton dialogconfirm;
    @BindView(R.id.dialogcancle)
    ImageButton dialogcancle;
    public Context context;

    @OnClick({R.id.dialogconfirm, R.id.dialogcancle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialogconfirm:
                // The dialog stays open after confirm() unless the subclass closes it; context is
                // kept public so subclasses can use it.
                confirm();
                break;
            case R.id.dialogcancle:
                dismiss();
                break;
        }
    }

    public TestExitDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_test_exit);
        ButterKnife.bind(this);
    }

    public abstract void confirm();

}
