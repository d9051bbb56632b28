/*
 * Agree-or-decline dialog built from dialog_third_party. Agree calls the abstract confirm()
 * supplied by a subclass, and disagree only dismisses.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;

public abstract class ThirdPartyDialog extends Dialog {

    public ThirdPartyDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_third_party);
        // Bound after setContentView so the two TextViews exist when ButterKnife looks them up.
        ButterKnife.bind(this);
    }

    @BindView(R.id.agree)
    TextView agree;
    @BindView(R.id.disagree)
    TextView disagree;

    @OnClick({R.id.agree, R.id.disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // confirm() leaves the dialog open; closing it is up to the subclass.
                confirm();
                break;
            case R.id.disagree:
                dismiss();
                break;
        }
    }

    public abstract void confirm();

}
