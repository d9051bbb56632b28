/*
 * Shows the signed-in user's message list and opens a message's detail screen when an item is
 * tapped. Each onResume builds a new MessagePresenter and asks it for the messages; the presenter
 * answers through onGetMessageData, or through onGetDataError, which offers a way back to
 * MainActivity. A 200 response with a non-empty list builds a fresh adapter and wires item clicks,
 * and a 401 response shows the server message in a token dialog. Both dialogs are kept in fields
 * so onDestroy can dismiss them.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.adapter.MessageAdapter;
import com.welvetix.evaluation.contract.MyMessageMvpView;
import com.welvetix.evaluation.model.net.bean.MyMessage;
import com.welvetix.evaluation.presenter.MessagePresenter;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;

import java.util.List;

public class MyMessageActivity extends AppCompatActivity implements MyMessageMvpView{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Replaced by a new instance each time a non-empty list arrives, so the click listener is
     * attached to the newest adapter.
     */
    MessageAdapter mAdapter;
    private MessagePresenter messagePresenter;
    /**
     * Item clicks read this field when the tap happens, not when the listener is made, so it must
     * hold the list the current adapter shows.
     */
    private List<MyMessage.DataBean> datas;
    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);

        tv_title.setText("消息中心");

        MyApplication.getInstance().addActivity(this);
    }

    /**
     * Builds a new adapter for every successful load instead of updating the old one.
     */
    private void initData(List<MyMessage.DataBean> datas) {
        mAdapter = new MessageAdapter(datas, this);
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter and a new data request are made on every resume, so coming back from a
        // detail screen reloads the list.
        messagePresenter = new MessagePresenter(this);
        messagePresenter.getMessageData();
        // The layout manager is set again on every resume and replaces the previous one on the
        // RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
    }


    @OnClick({R.id.iv_back, R.id.iv_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_mine:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onGetMessageData(MyMessage myMessage) {
        // Only codes 200 and 401 are handled; any other code leaves the screen unchanged. A 200
        // with a null or empty list also leaves any earlier adapter in place.
        if (myMessage.code == 200) {
            if (myMessage.data != null && myMessage.data.size() > 0) {
                datas = myMessage.data;
                initData(myMessage.data);
                mAdapter.setonItemClickLitener(new MessageAdapter.onItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reports the message as read by its id before opening it. The detail
                        // screen gets only the subject and text as "title" and "content" extras.
                        messagePresenter.hasRead(datas.get(position).id);
                        mAdapter.notifyDataSetChanged();
                        Intent intent = new Intent(MyMessageActivity.this, MessageDetailActivity.class);
                        intent.putExtra("title", datas.get(position).subject);
                        intent.putExtra("content", datas.get(position).text);
                        startActivity(intent);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }else if (myMessage.code == 401) {
            tokenErrorDialog = new TokenErrorDialog(this, myMessage.message);
            tokenErrorDialog.show();
        }
    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // The confirm action starts MainActivity from the dialog's context with
        // FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is brought back and the
        // activities above it are cleared.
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog that is still showing from outliving its activity's
        // window.
        if (dialog!=null){
            dialog.dismiss();
        }
        if (tokenErrorDialog != null) {
            tokenErrorDialog.dismiss();
        }
    }
}
