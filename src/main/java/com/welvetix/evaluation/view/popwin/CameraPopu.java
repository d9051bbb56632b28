/*
 * Builds a full-width popup from the camera_pop layout whose camera, photo and cancel rows all
 * report to the one click listener the caller passes in. The popup is shown by the caller, and
 * nothing here dismisses it after a row is tapped, so itemLister must tell the rows apart by view
 * id and close it.
 */
package com.welvetix.evaluation.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welvetix.evaluation.R;

/**
 * 选择头像来源的popu: camera, album and cancel all go to itemLister, which tells them apart by id.
 */
public class CameraPopu extends PopupWindow {
    /**
     * Kept only for inflating the layout in the constructor.
     */
    public Context mContext;

    public CameraPopu(Context context, View.OnClickListener itemLister) {
        this.mContext = context;
        View view = View.inflate(mContext, R.layout.camera_pop, null);
        view.findViewById(R.id.camera).setOnClickListener(itemLister);
        view.findViewById(R.id.photo).setOnClickListener(itemLister);
        view.findViewById(R.id.cancle).setOnClickListener(itemLister);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as Back, and outside touch lets a tap
        // beyond it dismiss it; the transparent drawable gives it a background without painting
        // one.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
    }
}
