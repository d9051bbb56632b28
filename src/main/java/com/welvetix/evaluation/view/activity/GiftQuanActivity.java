/*
 * Screen for the user's gift vouchers. onCreate hides both the empty-state layout and the
 * expandable list, then asks a UserPresenter for voucher data with this activity as the callback.
 * For code 200, onGetQuanData shows the list, or the empty-state layout when the data list is
 * empty. For code 401 it opens a TokenErrorDialog with the server message. A failed request opens
 * an ErrorDialog whose confirm returns to MainActivity, and onDestroy dismisses whichever dialogs
 * were created.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.MyExpendQuanAdapter;
import com.welvetix.evaluation.contract.GetQuanMvpView;
import com.welvetix.evaluation.model.net.bean.QuanBean;
import com.welvetix.evaluation.presenter.UserPresenter;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GiftQuanActivity extends AppCompatActivity implements GetQuanMvpView{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.bt_test)
    Button bt_test;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.elv)
    ExpandableListView elv;

    private MyExpendQuanAdapter lvAdapter;
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;
    private UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_quan);
        ButterKnife.bind(this);
        tv_title.setText("我的礼券");
        // Both views stay hidden until the response decides which one to show.
        ll_no_content.setVisibility(View.GONE);
        elv.setVisibility(View.GONE);
        userPresenter=new UserPresenter();
        userPresenter.getQuanData(this);
        MyApplication.getInstance().addActivity(this);
    }

    private void initData(List<QuanBean.DataBean> datas) {
        // A new adapter is built for each response, and root is passed to it along with the data.
        lvAdapter=new MyExpendQuanAdapter(this,datas,root);
        elv.setAdapter(lvAdapter);
    }




    @OnClick({R.id.iv_back, R.id.iv_mine,R.id.bt_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_test:
                startActivity(new Intent(this,TestAgainActivity.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onGetQuanData(QuanBean quanBean) {
        // Any code other than 200 or 401 changes nothing, so both views stay hidden.
        if (quanBean.code==200){
            // An empty data list shows the empty-state layout instead of the list.
            if (quanBean.data.size()>0){
                Log.i("ss",quanBean.data.toString());
                ll_no_content.setVisibility(View.GONE);
                elv.setVisibility(View.VISIBLE);
               initData(quanBean.data);
            }else {
                ll_no_content.setVisibility(View.VISIBLE);
                elv.setVisibility(View.GONE);
            }
        }else if (quanBean.code==401){
            tokenErrorDialog = new TokenErrorDialog(this,quanBean.message);
            tokenErrorDialog.show();
        }
        

    }

    @Override
    public void onGetDataCompleted() {
        Log.d("ssss","onCompleted");
    }

    @Override
    public void onGetDataError(Throwable e) {
        Log.i("ssss", "error" + e.toString());
        // The anonymous subclass supplies confirm, which restarts MainActivity with CLEAR_TOP
        // through the dialog's own context field.
        dialog = new ErrorDialog(this, R.style.MyDarkDialog) {
            @Override
            public void confirm() {
                final Intent intent=new Intent(context,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        };
        dialog.show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog field stays null unless its error path ran, so only dialogs that were
        // actually created get dismissed.
        if (dialog!=null){
            dialog.dismiss();
        }
        if (tokenErrorDialog!=null){
            tokenErrorDialog.dismiss();
        }
    }


}
