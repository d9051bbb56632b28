/*
 * Dialog in the MyDarkDialog style that shows the layout's text view filled with the message given
 * at construction.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welvetix.evaluation.R;

/**
 * Modal spinner with a message, shown while a request or a clip loads.
 */
public class LoadingDialog extends Dialog {
    private String msg;

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.MyDarkDialog);
        // Held until onCreate, the first point at which the text view exists.
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        TextView tv = (TextView) findViewById(R.id.tv);
        tv.setText(msg);
    }
}
