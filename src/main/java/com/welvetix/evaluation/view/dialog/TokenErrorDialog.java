/*
 * AlertDialog that shows a message from its constructor. When its one button is pressed, it starts
 * LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and then dismisses itself. The message reaches the
 * screen in onCreate, after the layout is set and the views are bound.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.activity.LoginActivity;

/**
 * token失效提示
 */
public class TokenErrorDialog extends AlertDialog {

    private String message = null;
    public Context context;

    /**
     * This constructor leaves message null, so onCreate sets the TextView to null, which TextView
     * shows as empty text.
     */
    public TokenErrorDialog(Context context) {
        super(context);
        this.context = context;
    }

    public TokenErrorDialog(Context context, int theme, String msg) {
        super(context, theme);
        this.message = msg;
        this.context = context;
    }

    public TokenErrorDialog(Context context, String msg) {
        super(context);
        this.message = msg;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_token_error);
        ButterKnife.bind(this);
        tv_message.setText(message);
    }

    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.sure)
    TextView sure;

    @OnClick(R.id.sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The activity is started from the context given at construction, before the
                // dialog is dismissed.
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
