/*
 * Runs the word-reading part of an oral test: it fetches one word question through the presenter,
 * shows it with a prompt countdown started with 15, and plays its audio, then lets the learner
 * record two attempts through the speech helper. Each finished recording is joined from the
 * recognizer's shared result map and uploaded as the first or second answer, chosen by the
 * recordIndex field. After the second upload, whether it succeeds or fails, the fragment asks for
 * the graded result and shows right or wrong. The next button repeats this until the counter
 * passes 6, then hands over to part2, while the static recording flag in XFHelper and the static
 * player in MediaUtils are shared with other code.
 */
package com.welvetix.evaluation.view.fragment.oraltest;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.XFHelper;
import com.welvetix.evaluation.XFInterface;
import com.welvetix.evaluation.contract.OralTestWordMvpView;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralWord;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.presenter.OralTestWordPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.GlideUtils;
import com.welvetix.evaluation.utils.MediaUtils;
import com.welvetix.evaluation.view.activity.OralTestWordActivity;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.io.IOException;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class OralWordTestFragment extends TestBaseFragment implements OralTestWordMvpView,XFInterface{

    private static final String TAG="OralWordTestFragment";

    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;

    @BindView(R.id.tv_oral_word)
    TextView tvOralWord;

    /**
     * Created anew for each question in onGetOralOfWordRes and cancelled by the next button; it is
     * started only when the question arrives with code 200.
     */
    CountDownTimer promptTimer;
    @BindView(R.id.time_prompt)
    TextView time_prompt;

    @BindView(R.id.ll_play)
    LinearLayout llPlay;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.iv_record_01)
    GifImageView ivRecord01;
    @BindView(R.id.iv_record_02)
    GifImageView ivRecord02;

    @BindView(R.id.ll_record)
    LinearLayout llRecord;
    //评测结果

    @BindView(R.id.choice_color)
    TextView chioceColor;      //判断的结果颜色

    @BindView(R.id.ll_show_result)
    LinearLayout llShowResult;
    @BindView(R.id.tv_total)
    TextView tvTotal;                    //评测分数
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.iv_next)
    ImageView ivNext;

    @BindView(R.id.tv_test_right)
    TextView tvTestRight;

    private OralTestWordPresenter oralTestWordPresenter;
    Unbinder unbinder;
    /**
     * Audio source of the current question, kept so the play button can replay it.
     */
    private String media;
    private XFHelper rxfHelper;
    /**
     * 0 while the first attempt is recorded, 1 for the second; set on each record click and read
     * by submit to choose which upload call to make.
     */
    private int recordIndex;
    /**
     * Id of the current question as text; every upload and the result request use it, so
     * onGetOralOfWordRes must set it before any recording is submitted.
     */
    private String question_id;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;


    public OralWordTestFragment() {

        //默认构造函数

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_oral_word_test, container, false);

        // Views must be bound before the setup below, which touches them.
        unbinder=ButterKnife.bind(this,view);

        //获取Part1的题目
        topLayout.setVisibility(View.GONE);
        // Starting state: play shown, first record button enabled, second disabled until the first
        // answer has been uploaded.
        llPlay.setVisibility(View.VISIBLE);
        llPlay.setEnabled(true);
        ivRecord01.setImageResource(R.drawable.record_01);
        ivRecord02.setImageResource(R.drawable.record_02);
        ivRecord01.setEnabled(true);
        ivRecord02.setEnabled(false);
        oralTestWordPresenter=new OralTestWordPresenter(this);
        // The response comes back through onGetOralOfWordRes.
        oralTestWordPresenter.getOralPartOfWordRes();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
       // The speech helper is built once the view exists and reports back through this fragment's
       // XFInterface callbacks.
       rxfHelper= XFHelper.getRXFHelper(getContext(),this);

    }

    @Override
    public void onGetOralOfWordRes(OralWord oralWord) {
        // The timer is built before the code check but started only on the 200 path below.
        promptTimer= CountDownUtil.startTimePrompt(15,time_prompt);
        topLayout.setVisibility(View.VISIBLE);
        // 200 shows the question, 401 goes to the base token handling, and any other code goes to
        // the generic data error.
        if (oralWord.code==200){

            if (oralWord.data==null){

                super.onGetDataError(null);
                return;
            }

            // Concatenating with an empty string turns the id into text, e.g. 42 becomes "42".
            question_id=oralWord.data.id+"";

            Log.d("hhhh","question:"+question_id);
            tvOralWord.setText(oralWord.data.question);
            //获取输音频
            media=oralWord.data.media;

            promptTimer.start();

            //播放音频
            MediaUtils.playOralWord(getContext(),media,ivRecord01,llPlay,progressBar);

        }else if (oralWord.code==401){

            super.tokenError(oralWord.message);

        }else {

            super.onGetDataError(null);
        }
    }

    @Override
    public void onUploadFirstSucceed(SubmitOralTest submitOralWord) {

        ShowLoadingdialog.cancle();

        // The second attempt is unlocked only after the first answer is uploaded; the first button
        // was already disabled by onResultSubmit.
        ivRecord02.setEnabled(true);
        ivRecord02.setImageResource(R.drawable.record_ready);
    }

    @Override
    public void onUploadFirstError() {

        ShowLoadingdialog.cancle();
        // Even when the first upload fails, the flow moves on to the second attempt; any exception
        // from the image load or the views is caught and ignored here.
        try {

            GlideUtils.LoadImage(getContext(),R.drawable.recorded,ivRecord01);
            ivRecord01.setEnabled(false);
            ivRecord02.setEnabled(true);
            ivRecord02.setImageResource(R.drawable.record_ready);
        }catch (Exception e){

        }
    }

    @Override
    public void onUploadSecondError() {

        ShowLoadingdialog.cancle();
        try {
            // A failed second upload still goes on to request the graded result, so the flow does
            // not stop at this point.
            GlideUtils.LoadImage(getContext(),R.drawable.recorded,ivRecord02);
            ivRecord02.setEnabled(false);
            //提交结果评测
            oralTestWordPresenter.getOralWordPartResult(question_id);
        }catch (Exception e){

        }
    }

    @Override
    public void onUploadSecondSucceed(SubmitOralTest submitOralWord) {

        ShowLoadingdialog.cancle();
        Log.d("hhhh",submitOralWord.message);
        // This check only decides the logging; the result request below runs whatever the code is.
        if (submitOralWord.code==200&& !TextUtils.isEmpty(submitOralWord.data.submission.answer2)){

            Log.d("hhhh","answer2:"+submitOralWord.data.submission.answer2);
            Log.d("hhhh","media2:"+submitOralWord.data.submission.media2);
        }
        oralTestWordPresenter.getOralWordPartResult(question_id);
    }

    @Override
    public void onGetOralWordTestResult(OralPartTestResult oralPartTestResult) {

        if (oralPartTestResult.code==200){

            llRecord.setVisibility(View.GONE);
            llShowResult.setVisibility(View.VISIBLE);
            llPlay.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);

            // A score of 60 or more counts as right, e.g. 60 shows the right panel on the teal
            // colour, 59 the error panel on the pink one.
            if (oralPartTestResult.data.score_100>=60){

                llPlay.setVisibility(View.GONE);
                llError.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                chioceColor.setBackgroundResource(R.color.pale_teal);

            }else {

                llPlay.setVisibility(View.GONE);
                llError.setVisibility(View.VISIBLE);
                llRight.setVisibility(View.GONE);
                chioceColor.setBackgroundResource(R.color.warm_pink);
            }

        }else if (oralPartTestResult.code==401){

            super.tokenError(oralPartTestResult.message);

        }else {
            super.onGetDataError(null);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null, so later callbacks must not touch them.
        unbinder.unbind();
        // Releases the shared static player and drops the reference so a later screen does not
        // reuse this one's player.
        if(MediaUtils.mediaPlayer!=null){
            MediaUtils.mediaPlayer.release();
            MediaUtils.mediaPlayer=null;
        }
    }

    @OnClick({2131624126, 2131624518, 2131624509, 2131624510, 2131624506, 2131624515})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            //播放按钮
            case R.id.ll_play:
                // A replay tap is ignored while the recognizer is marked as recording, so playback
                // and recording do not overlap.
                if (!XFHelper.isRecord){
                    MediaUtils.playOralWord(getContext(),media,llPlay,progressBar);
                }
                break;

            //录音按钮
            case R.id.iv_record_01:
                //控制音频播放按钮
                llPlay.setEnabled(false);
                // Clears the recognizer's earlier results so that submit joins only this attempt's
                // text.
                MyApplication.clearXFMap();
                recordIndex=0;
                // The same button starts and stops: isRecord is set true in onBeginOfSpeech, so a
                // tap during recording stops it and shows the recorded image.
                if (XFHelper.isRecord){

                    GlideUtils.LoadImage(getContext(),R.drawable.recorded,ivRecord01);
                    ivRecord01.setEnabled(false);
                    rxfHelper.stopRecord();

                }else {

                    toRecord(0);

                }

                break;

            case R.id.iv_record_02:

                // Same start and stop toggle as the first button, for the second attempt.
                MyApplication.clearXFMap();
                recordIndex=1;
                if (XFHelper.isRecord){

                    GlideUtils.LoadImage(getContext(),R.drawable.recorded,ivRecord02);
                    ivRecord02.setEnabled(false);
                    rxfHelper.stopRecord();

                }else {

                    toRecord(1);

                }

                break;

            case R.id.iv_next:

                //控制音频播放按钮
                llPlay.setEnabled(true);

                //取消提示框
                CountDownUtil.cancle(promptTimer,time_prompt);

                llPlay.setVisibility(View.VISIBLE);
                chioceColor.setBackgroundResource(R.color.colorWhite_0);
                progressBar.setVisibility(View.VISIBLE);


                //进行题目穿插
                int num=Integer.parseInt(tvCurrentNum.getText().toString())+1;

                llShowResult.setVisibility(View.GONE);
                llRecord.setVisibility(View.VISIBLE);
                llPlay.setVisibility(View.VISIBLE);
                chioceColor.setBackgroundResource(R.color.colorWhite_0);
                // Puts the record buttons back into the state set in onCreateView.
                ivRecord01.setImageResource(R.drawable.record_01);
                ivRecord02.setImageResource(R.drawable.record_02);
                ivRecord01.setEnabled(true);
                ivRecord02.setEnabled(false);
                promptTimer.cancel();

                if (num<=6){

                    tvCurrentNum.setText(num+"");
                    // Blanks the old word until the next question arrives.
                    tvOralWord.setText(" ");
                    //获取part1题目
                    oralTestWordPresenter.getOralPartOfWordRes();

                }else {

                    //跳转到下一个部分
                    ((OralTestWordActivity)getActivity()).replaceUpdateInfo("part2");
                }
            break;

            default:
                break;
        }
    }

    /**
     * 点击录音的方法
     *
     * */
    private void toRecord(int recordIndex){

        // Without RECORD_AUDIO the permission is requested and recording starts from
        // onRequestPermissionsResult instead, which matches requestCode 1.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},1);
        }else {

           showGif(recordIndex);
            // 开始录音并开始语音识别
            rxfHelper.startRecord();
        }
    }

    //如果在录音之前给他设置gif格式的图片
    private void showGif(int recordIndex){

        try {
            // Loads the listening animation; if it throws IOException, the button keeps its
            // current image.
            GifDrawable gifDrawable=new GifDrawable(getResources(),R.drawable.record_listing_bg);
            if (recordIndex==0){

                ivRecord01.setImageDrawable(gifDrawable);
            }else {

                ivRecord02.setImageDrawable(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // On grant it shows the animation on the first button and starts recording; on denial or
        // an empty result only a toast is shown.
        if (requestCode==1&&grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){

            showGif(0);
            rxfHelper.startRecord();

        }else {

            Toast.makeText(getContext(),"用户拒绝了权限",Toast.LENGTH_SHORT).show();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called from onResultSubmit once the recognizer has delivered its result.
     */
    private void submit(){

        // 获取听写结果
        HashMap<String, String> mIatResults = MyApplication.getmIatResults();

        // 拼接识别结果
        StringBuilder resultBuffer = new StringBuilder();
        // The recognized pieces are joined in the HashMap's iteration order.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Both paths show the loading dialog, which the matching upload callback cancels.
        if (recordIndex==0){

            Log.e("eeeeeee1",resultBuffer.toString());
            ShowLoadingdialog.show(getActivity(),"加载中");
            oralTestWordPresenter.submitOralWordFirst(question_id,resultBuffer.toString());

        }else {

            ShowLoadingdialog.show(getActivity(),"加载中");
            Log.e("eeeeeee2",resultBuffer.toString());
            oralTestWordPresenter.submitOralWordSecond(question_id,resultBuffer.toString());
        }

    }

    @Override
    public void onBeginOfSpeech() {
        // This is the only place in this class that sets the shared flag to true; the record
        // buttons read it to choose between starting and stopping.
        XFHelper.isRecord=true;

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(String msg) {


    }

    @Override
    public void onResultSubmit() {

        // Null checks cover a callback that arrives after the views were unbound; both buttons are
        // disabled so no new recording starts while the answer uploads.
        if (ivRecord01!=null){

            ivRecord01.setEnabled(false);
        }

        if (ivRecord02!=null){

            ivRecord02.setEnabled(false);
        }

        submit();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Calls the media utility's cleanup when the fragment itself ends, in addition to the
        // player release done in onDestroyView.
        MediaUtils.destroy();
    }
}
