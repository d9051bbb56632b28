/*
 * Shows the writing-competition entry screen and sends the user on according to whether the server
 * reports the writing test as already complete. A tap on either start button or iv_1 asks
 * IsWritingPresenter for that status. The answer comes back through isWritingNext, which opens
 * either the result screen or the test start screen. Other taps go back to MainActivity, open the
 * requirements screen, or show a share popup built with the Umeng share SDK, whose outcome is
 * reported by toasts from one shared listener. Umeng analytics is told of each resume and pause.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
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

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.IsWritingMvpView;
import com.welvetix.evaluation.model.net.bean.IsWritingMessage;
import com.welvetix.evaluation.presenter.IsWritingPresenter;
import com.welvetix.evaluation.view.popwin.SharePopu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

public class WritingCompetitionActivity extends AppCompatActivity implements IsWritingMvpView{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.reportTitle)
    TextView reportTitle;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.bt_start_1)
    TextView btStart1;
    @BindView(R.id.bt_start_2)
    TextView btStart2;
    /**
     * Holds the completion flag from the last server answer; it is read only in isWritingNext,
     * right after being set.
     */
    private Boolean isComplete;
    /**
     * Built during field initialization with this activity as its view, so the presenter's results
     * come back to isWritingNext here.
     */
    private IsWritingPresenter presenter = new IsWritingPresenter(this);
    /**
     * Rebuilt on every showPop call; the popup's click listener dismisses whichever instance was
     * built last.
     */
    private SharePopu sharePopu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing_competition);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; the two lines below use the bound fields.
        ButterKnife.bind(this);
        ivBack.setImageResource(R.drawable.iv_back);
        reportTitle.setText("作文比赛");
    }

    /**
     * iv_1 is bound here and in the View handler below, whose switch has no case for it, so a tap
     * on it runs only the completion check. iv_2 opens the requirements there.
     */
    @OnClick({R.id.bt_start_2, R.id.iv_1, R.id.bt_start_1})
    public void onViewClicked() {
        // The status is delivered to isWritingNext through the IsWritingMvpView interface, not
        // returned here.
        presenter.isWriting();
    }

    @OnClick({R.id.ll_back, R.id.iv_mine,R.id.iv_1,R.id.tv_1,R.id.iv_2,R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Starts a new MainActivity and finishes this screen instead of just popping the
                // back stack.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.iv_mine:
                showPop();
                break;
            case R.id.iv_2:
                // iv_2 and tv_2 both open the requirements screen without finishing this one, so
                // back from there returns here.
                startActivity(new Intent(this,WritingRequirementActivity.class));
                break;
            case R.id.tv_2:
                startActivity(new Intent(this,WritingRequirementActivity.class));
                break;
        }
    }
    private void showPop() {
        // The web object is what the two WeChat targets share; its thumbnail is a bundled
        // drawable.
        UMWeb web = new UMWeb("https://www.share-demo.example/share/");
        UMImage thumb = new UMImage(this, R.drawable.fx);
        web.setTitle("我刚做了个英语测试，你也来？看看比我差在哪~");//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription("LEXORA打造测试工具「囧速评」，随时随地检测英语水平。");//描述
        // Each branch that starts a share also dismisses the popup; share results arrive at
        // shareListener.
        sharePopu = new SharePopu(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.we_chat:
                        new ShareAction(WritingCompetitionActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                        sharePopu.dismiss();
                        break;
                    case R.id.moments:
                        new ShareAction(WritingCompetitionActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                        sharePopu.dismiss();
                        break;
                    case R.id.blog:
                        // This target shares plain text instead of the web object built above.
                        new ShareAction(WritingCompetitionActivity.this).setPlatform(SHARE_MEDIA.SINA).withText("hello").setCallback(shareListener).share();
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

    @Override
    public void isWritingNext(IsWritingMessage message) {
        // A true flag opens WrittingLastActivity and finishes this screen. A false flag opens
        // WritingTestStartActivity and keeps this screen on the stack.
        isComplete = message.data.is_complete;
        Log.i("ss","isComplete"+isComplete);
        if (isComplete){
            startActivity(new Intent(this,WrittingLastActivity.class));
            finish();
        }else {
            startActivity(new Intent(this,WritingTestStartActivity.class));
        }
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
            Toast.makeText(WritingCompetitionActivity.this,"成功了",Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WritingCompetitionActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WritingCompetitionActivity.this,"取消了",Toast.LENGTH_LONG).show();
        }
    };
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

    @Override
    public void onBackPressed() {
        // Back always leads to a fresh MainActivity and closes this screen.
        startActivity(new Intent(this,MainActivity.class));
        finish();
        super.onBackPressed();
    }
}
