/*
 * Shows a small popup menu above whichever of three buttons was tapped, centered horizontally on
 * that button. All three buttons go to showPopupWindow, which inflates a fresh popup layout, wires
 * its three text items to this activity's onClick, and positions it relative to the button. The
 * activity warns with a toast when the popup would come within 10dp of either screen edge, but it
 * does not move the popup. onClick shows a toast for the chosen item and dismisses the popup that
 * was shown last. onResume and onPause report the screen to the Umeng analytics agent.
 */
package com.welvetix.evaluation.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

public class PopupwindowTestActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.button1)
    Button button1;
    @BindView(R.id.button2)
    Button button2;
    @BindView(R.id.output)
    TextView output;

    /**
     * Overwritten on every show, so onClick always dismisses the most recently created popup.
     */
    private PopupWindow mPopWindow;
    @BindView(R.id.button3)
    Button button3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popupwindow_test);
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);
    }

    @OnClick({R.id.button1, R.id.button2, R.id.button3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button1:
                showPopupWindow(view);
                break;
            case R.id.button2:
                showPopupWindow(view);
                break;
            case R.id.button3:
                showPopupWindow(view);
                break;
        }
    }

    private void showPopupWindow(View view) {
        DisplayMetrics dm1;
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_grammar, null);
        // The popup is 180dp wide and 46dp tall, and the last argument makes it focusable. The
        // 90dp used in the position math below is half of this width, so both must change
        // together.
        mPopWindow = new PopupWindow(contentView,UIUtils.dip2Px(180), UIUtils.dip2Px(46), true);
        mPopWindow.setContentView(contentView);
        // 设置按钮的点击事件

        TextView tv1 = (TextView) contentView.findViewById(R.id.modify);
        TextView tv2 = (TextView) contentView.findViewById(R.id.delete);
        TextView tv3 = (TextView) contentView.findViewById(R.id.add);
        final LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.bg_image);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);

        //得到屏幕参数
        DisplayMetrics dm = new DisplayMetrics();
        dm1 = getResources().getDisplayMetrics();

        //得到被点击按钮的位置 int整型的数组
        int[] location = new int[2];
        // Fills location with the button's x and y on screen; only x is used for the overflow
        // checks.
        view.getLocationOnScreen(location);

        //检测弹出的布局是否左溢出
        if (location[0] + view.getWidth()/2 - UIUtils.dip2Px(90) < UIUtils.dip2Px(10)) {
            Toast.makeText(this, "左溢出", Toast.LENGTH_SHORT).show();
        }

        //右溢出
        if (location[0] + view.getWidth()/2 + UIUtils.dip2Px(90) > dm1.widthPixels - UIUtils.dip2Px(10)) {
            Toast.makeText(this, "右溢出", Toast.LENGTH_SHORT).show();
        }

        // 设置好参数之后再show
        mPopWindow.showAsDropDown(view, -(UIUtils.dip2Px(90) - view.getWidth()/2), -(UIUtils.dip2Px(46) + view.getHeight()));
    }

    @Override
    public void onClick(View v) {
        // Each item shows its own toast and then dismisses the popup.
        switch (v.getId()) {
            case R.id.modify:
                Toast.makeText(this, "clicked computer", Toast.LENGTH_SHORT).show();
                mPopWindow.dismiss();
                break;
            case R.id.delete:
                Toast.makeText(this, "clicked financial", Toast.LENGTH_SHORT).show();
                mPopWindow.dismiss();
                break;
            case R.id.add:
                Toast.makeText(this, "clicked manage", Toast.LENGTH_SHORT).show();
                mPopWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
