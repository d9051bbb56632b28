/*
 * Activity that registers itself with MyApplication, asks UserPresenter for the FAQ list on
 * creation and sends feedback on submit, getting both results back through its two view
 * interfaces. A 200 code fills the list or confirms the submission, a 401 opens a TokenErrorDialog
 * with the server message, and a failed request reported through onGetDataError opens an
 * ErrorDialog whose confirm returns to MainActivity. Dialogs still referenced are dismissed in
 * onDestroy.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.FeedBackMvpView;
import com.welvetix.evaluation.contract.SubmitFeedMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.Faq;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.utils.ToastUtils;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Help screen: the FAQ list from the server, and a feedback form sent with the user's phone.
 */
public class HelpActivity extends AppCompatActivity implements FeedBackMvpView, SubmitFeedMvpView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.lv_faq)
    ListView lv_faq;
    @BindView(R.id.et_advice)
    EditText et_advice;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.bt_submit)
    Button bt_submit;

    /**
     * Created in onCreate and reused for the FAQ request and every feedback submission; this
     * activity is passed as the callback target each time.
     */
    private UserPresenter userPresenter;
    /**
     * Kept so onDestroy can dismiss a dialog still showing; each new error replaces the reference,
     * so only the latest dialog of each kind is dismissed there.
     */
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // Registering lets MyApplication.exit finish this screen along with the others.
        MyApplication.getInstance().addActivity(this);
        tv_title.setText("帮助与反馈");

        userPresenter = new UserPresenter();
        userPresenter.getFaqs(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_mine, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.bt_submit:
                String advice = et_advice.getText().toString().trim();
                // The text is trimmed first, so input of only spaces counts as empty and is not
                // sent.
                if (advice.equals("")) {
                    ToastUtils.showToast(this, "请输入您的意见或建议");
                } else {
                    // The phone field is sent trimmed, even when empty, and the third argument is
                    // always null here.
                    userPresenter.feedBack(advice, et_phone.getText().toString().trim(), null, this);
                }
                break;
        }
    }

    @Override
    public void setFaqList(Faq faq) {
        // Codes other than 200 and 401 leave the list unchanged and show nothing.
        if (faq.code == 200) {
            // Each FAQ entry becomes a two-key map, so SimpleAdapter can put the question in text1
            // and the answer in text2 of the platform's two-line row.
            List<Map<String, String>> items = new ArrayList<>();
            for (Faq.Data data : faq.data) {
                Map<String, String> item = new HashMap<>();
                item.put("question", data.question);
                item.put("answer", data.answer);
                items.add(item);
            }
            lv_faq.setAdapter(new SimpleAdapter(this, items, android.R.layout.simple_list_item_2,
                    new String[]{"question", "answer"}, new int[]{android.R.id.text1, android.R.id.text2}));
        } else if (faq.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, faq.message);
            tokenErrorDialog.show();
        }
    }

    @Override
    public void setSubmit(EmptyMessage submit) {
        if (submit.code == 200) {
            ToastUtils.showToast(this, "提交成功，感谢您的反馈");
            // Only the advice is cleared; the phone number stays for a later submission.
            et_advice.setText("");
        } else if (submit.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, submit.message);
            tokenErrorDialog.show();
        } else {
            // Any other code shows the server's message as a toast and leaves the advice text, so
            // the user can send it again.
            ToastUtils.showToast(this, submit.message);
        }
    }

    @Override
    public void getError(Throwable throwable) {

    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable throwable) {
        // Each failure builds a new dialog; its confirm starts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing MainActivity in
        // the task and brings it forward.
        dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent needs onResume and onPause called in pairs on each screen to time page
        // sessions.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its window when the activity is destroyed
        // while one is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }
}
