/*
 * Builds a full-screen, focusable popup around the dialog_loading2 layout with a dimmed backdrop.
 * It is configured entirely in the constructor and is ready to show once constructed.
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

public class LoadingPopu2 extends PopupWindow {
    public Context mContext;
    public PopupWindow popupWindow = null;

    public LoadingPopu2(Context context){
        this.mContext = context;
        View view = View.inflate(mContext, R.layout.dialog_loading2, null);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        TextView tv = (TextView) view.findViewById(R.id.tv);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        this.setContentView(view);
        // FILL_PARENT has the same value as MATCH_PARENT, so the popup covers the whole window, as
        // LoadingPopu does.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        // This is semi-transparent black (alpha 0xB0), which dims the content underneath without
        // hiding it.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }
}
