/*
 * Shows the writing-competition finish screen, which the competition and test screens open when
 * the test is complete. The header icons get new roles: the left icon returns to MainActivity and
 * the right icon opens the same share popup as the competition screen. The button opens a fixed
 * article link in whatever app handles ACTION_VIEW. Share results are shown as toasts from one
 * listener, and Umeng analytics is told of each resume and pause.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.popwin.SharePopu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WrittingLastActivity extends AppCompatActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.bt_zuowen)
    TextView bt_zuowen;
    private SharePopu sharePopu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writting_last);
        ButterKnife.bind(this);
        tv_title.setText("写作比赛");
        // setBackgroundResource replaces each icon's background and leaves any image source from
        // the layout in place.
        iv_back.setBackgroundResource(R.drawable.set_right);
        iv_mine.setBackgroundResource(R.drawable.share_2);
        // Registers through MyApplication.addActivity, as the test and requirements screens do.
        MyApplication.getInstance().addActivity(this);

    }

    @OnClick({R.id.iv_back, R.id.iv_mine,R.id.bt_zuowen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The left icon acts as home: it starts MainActivity and finishes this screen.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.iv_mine:
                showPop();
                break;
            case R.id.bt_zuowen:
                Uri uri = Uri.parse("https://mp.weixin.qq.com/s/D4HbBmlo6ZNSf8MI-FrI3A");
                // The intent is implicit, so the system picks an app that can view the URI;
                // startActivity throws ActivityNotFoundException if no app can.
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;
        }
    }

    private void showPop() {
        // Same content as the competition screen's share, apart from the description text.
        UMWeb web = new UMWeb("https://www.share-demo.example/share/");
        UMImage thumb = new UMImage(this, R.drawable.fx);
        web.setTitle("我刚做了个英语测试，你也来？看看比我差在哪~");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("LEXORA历时一年，打造测试工具「囧速评」，随时随地检测英语水平。");//描述
        // A new popup is built on each call; each branch that starts a share dismisses it
        // afterwards.
        sharePopu = new SharePopu(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.we_chat:
                        new ShareAction(WrittingLastActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                        sharePopu.dismiss();
                        break;
                    case R.id.moments:
                        new ShareAction(WrittingLastActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                        sharePopu.dismiss();
                        break;
                    case R.id.blog:
                        // This target shares plain text instead of the web object.
                        new ShareAction(WrittingLastActivity.this).setPlatform(SHARE_MEDIA.SINA).withText("hello").setCallback(shareListener).share();
                        sharePopu.dismiss();
                        break;
                    case R.id.cancle:
                        sharePopu.dismiss();
                        break;
                }
            }
        });
        // Anchored to the root layout at the bottom centre, with no offset.
        sharePopu.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Used by every share action in showPop. onStart does nothing, and the other three callbacks
     * each show a long toast; the error toast adds the Throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(WrittingLastActivity.this,"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WrittingLastActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WrittingLastActivity.this,"取消了",Toast.LENGTH_LONG).show();
        }
    };
    @Override
    public void onBackPressed() {
        // Back always leads to a fresh MainActivity and closes this screen.
        startActivity(new Intent(this,MainActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that Umeng can time the session on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
