/*
 * Shows the share_pop layout as a full-screen, dimmed popup. Taps on its three share buttons and
 * its cancel text go to one listener supplied by the caller. Taps on the surrounding rl_pop
 * container close the popup itself.
 */
package com.welvetix.evaluation.view.popwin;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvetix.evaluation.R;

/**
 * 选择分享方式的popu
 */
public class SharePopu extends PopupWindow {
    public Context mContext;
    public PopupWindow popupWindow = null;

    public SharePopu(Context context, View.OnClickListener itemLister){
        this.mContext = context;

        View view = View.inflate(mContext, R.layout.share_pop, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ImageButton we_chat = (ImageButton) view.findViewById(R.id.we_chat);
        ImageButton moments = (ImageButton) view.findViewById(R.id.moments);
        ImageButton blog = (ImageButton) view.findViewById(R.id.blog);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        RelativeLayout rl_pop = (RelativeLayout) view.findViewById(R.id.rl_pop);
        // All four views share one listener, so it must tell them apart by view id. Cancel is not
        // dismissed here, so that listener has to close the popup.
        we_chat.setOnClickListener(itemLister);
        moments.setOnClickListener(itemLister);
        blog.setOnClickListener(itemLister);
        cancle.setOnClickListener(itemLister);
        // Child views with their own click listeners consume their taps, so only taps on the
        // container's empty area reach this dismiss.
        rl_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopu.this.dismiss();
            }
        });

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
    }
}
