/*
 * Runs the third part of the writing test, where the user types a free-text answer to one
 * question. Once the view exists, part-3 questions are requested; a 200 reply with data stores
 * them, shows the first question and enables next, while a 401 reply opens a token error dialog.
 * Next disables itself and sends the trimmed answer. A 200 response to that send requests the end
 * of the test, and sendEndNext then opens WrittingLastActivity. A failed request opens an error
 * dialog that leads back to MainActivity, and both dialogs are dismissed in onDestroy.
 */
package com.welvetix.evaluation.view.fragment.writing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetWritingMvpView;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;
import com.welvetix.evaluation.presenter.GetWritingPresenter;
import com.welvetix.evaluation.presenter.SendWritingPresenter;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.WritingTestActivity;
import com.welvetix.evaluation.view.activity.WrittingLastActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends Fragment directly, so token errors and data errors are handled here with its own
 * dialogs.
 */
public class WritingTestPart3Fragment extends Fragment implements GetWritingMvpView,SendWritingMvpView {



    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.answer_text)
    EditText answerText;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    Unbinder unbinder;
    SendWritingPresenter sendPresenter = new SendWritingPresenter(this);
    GetWritingPresenter getPresenter = new GetWritingPresenter(this);
    List<WritingMessage3.DataBean> data=new ArrayList<>();

    /**
     * Both dialogs are kept in fields so that onDestroy can dismiss any that are still open.
     */
    private TokenErrorDialog tokenErrorDialog;
    private ErrorDialog dialog;
    private int code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writing_test_part3, container, false);
        unbinder = ButterKnife.bind(this, view);
        topLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getPresenter.getQuestion3();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.next_button)
    public void onViewClicked() {

        // Next is disabled before sending, so a second press cannot resend until sendPart3Next
        // turns it back on after a failure.
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.button_copy_grey);
        String anwser= answerText.getText().toString().trim();
        // Only the first question in the reply is answered, and surrounding whitespace is trimmed
        // from the text.
        sendPresenter.sendWritingResponse3(data.get(0).id, anwser);

    }

    @Override
    public void onGetMessageNext(WritingMessage1 message1) {

    }

    @Override
    public void onGetMessageNext(WritingMessage2 message2) {

    }


    @Override
    public void onGetMessageNext(WritingMessage3 message) {
        topLayout.setVisibility(View.VISIBLE);
        code=message.code;
        // Codes other than 401 and 200 change nothing but the top bar and the stored code.
        if(message.code==401){
            tokenErrorDialog=new TokenErrorDialog(getActivity(),message.message);
            tokenErrorDialog.show();
        }else if(message.code==200){
            if(message.data.size()>0){
                data =message.data;
                reflash();
            }

        }
    }

    /**
     * Next is enabled only here, once a question is ready to be shown.
     */
    private void reflash(){
        WritingTestActivity activity= (WritingTestActivity) getActivity();
        activity.toTop();
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.button_copy);
        questionText.setText(data.get(0).question);
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {

        dialog=new ErrorDialog(getActivity(),R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front and clears
                // the activities above it in the task.
                Intent intent=new Intent(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    public void sendEndNext() {
        // The same flag is used here, so an existing WrittingLastActivity in the task is brought
        // forward instead of stacking a new copy.
        Intent intent=new Intent(getActivity(),WrittingLastActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void sendPart3Next(EmptyMessage message) {
        // The countdown from CountDownUtil is cleared whether or not the submit succeeded.
        CountDownUtil.clearCountDown();
        if(message.code==200){
            // Only a 200 code leads on to sendWritingEnd. Any other code shows a short toast and
            // enables next again so the answer can be resent.
            sendPresenter.sendWritingEnd();
        }else{
              Toast.makeText(getActivity(),"提交失败", Toast.LENGTH_SHORT).show();
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.button_copy);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dialog!=null){
            dialog.dismiss();
        }
        if(tokenErrorDialog!=null){
            tokenErrorDialog.dismiss();
        }
    }
}
