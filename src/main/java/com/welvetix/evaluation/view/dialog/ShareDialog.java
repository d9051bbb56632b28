/*
 * Bottom-anchored share dialog whose three share buttons call abstract methods that a subclass
 * supplies, while the cancel button just dismisses. onCreate loads the layout, pins the window to
 * the bottom at full width and content height, then binds the buttons with ButterKnife so the
 * click handler can route by view id.
 */
package com.welvetix.evaluation.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.R;

public abstract class ShareDialog extends Dialog {

    Context context;

    public ShareDialog(Context context) {
        super(context);
        this.context = context;
    }

    @BindView(R.id.we_chat)
    ImageButton weChat;
    @BindView(R.id.moments)
    ImageButton moments;
    @BindView(R.id.blog)
    ImageButton blog;
    @BindView(R.id.cancle)
    TextView cancle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        //从底部显示
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.we_chat, R.id.moments, R.id.blog, R.id.cancle})
    public void onViewClicked(View view) {
        // The share methods do not dismiss the dialog; only the cancel button does, so a subclass
        // decides whether to close after sharing.
        switch (view.getId()) {
            case R.id.we_chat:
                winxin();
                break;
            case R.id.moments:
                winxinquan();
                break;
            case R.id.blog:
                sina();
                break;
            case R.id.cancle:
                dismiss();
                break;
        }
    }

    public abstract void winxin();

    public abstract void winxinquan();

    public abstract void sina();

}
