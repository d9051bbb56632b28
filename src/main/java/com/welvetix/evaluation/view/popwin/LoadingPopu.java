/*
 * Builds a full-screen, focusable popup that shows the dialog_loading layout over a dimmed
 * background. All setup happens in the constructor, so callers only need to show and dismiss the
 * instance.
 */
package com.welvetix.evaluation.view.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvetix.evaluation.R;

public class LoadingPopu extends PopupWindow {
    public Context mContext;
    public PopupWindow popupWindow = null;

    public LoadingPopu(Context context){
        this.mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_loading, null);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        TextView tv = (TextView) view.findViewById(R.id.tv);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup takes key events, which lets the Back key dismiss it.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        // The colour is black with alpha 0xB0 out of 0xFF, so the screen behind the popup stays
        // partly visible.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
