/*
 * Runs the second part of the writing test, where each question's choice texts are dragged into
 * order. The view requests part-2 questions and sets up a DragFlowLayout whose adapter stores each
 * item's text as its view tag. The reply stores the questions, and reflash fills the layout with
 * the current question's choices. Pressing next reads the arranged texts, turns them into a string
 * of show_order values and sends it. It then loads the next question, or asks the activity to
 * switch to "part3_start". count, choices and order_ids are shared between the click handler and
 * reflash.
 */
package com.welvetix.evaluation.view.fragment.writing;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetWritingMvpView;
import com.welvetix.evaluation.contract.SendWritingMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;
import com.welvetix.evaluation.presenter.GetWritingPresenter;
import com.welvetix.evaluation.presenter.SendWritingPresenter;
import com.welvetix.evaluation.view.activity.WritingTestActivity;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WritingTestPart2Fragment extends TestBaseFragment implements GetWritingMvpView,SendWritingMvpView {

    @BindView(R.id.question_number)
    TextView questionNumber;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.topLayout)
    LinearLayout topLayout;
    @BindView(R.id.tv_total_num)
    TextView tv_total_num;
    @BindView(R.id.tv_question_title)
    TextView tv_question_title;
    @BindView(R.id.tv_question_context)
    TextView tv_question_context;
    @BindView(R.id.drag_flowLayout)
    DragFlowLayout mDragflowLayout;


    Unbinder unbinder;
    GetWritingPresenter getPresenter = new GetWritingPresenter(this);
    SendWritingPresenter sendPresenter = new SendWritingPresenter(this);

    /**
     * Questions from the last non-empty part-2 reply.
     */
    List<WritingMessage2.DataBean> datas =new ArrayList<>();
    private int count = 0;

    /**
     * Choices of the question on screen. The click handler matches dragged texts against this
     * list.
     */
    private List<WritingMessage2.DataBean.ChoicesBean> choices;
    /**
     * Answer built on each press by appending show_order values. It must be emptied before the
     * next question, or the digits from earlier answers would stay at the front.
     */
    private  String  order_ids="";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writing_test_part2, container, false);
        unbinder = ButterKnife.bind(this, view);

        topLayout.setVisibility(View.GONE);
        getPresenter.getQuestion2();
        initView();

        return view;
    }

    private void initView() {

        mDragflowLayout.setDragAdapter(new DragAdapter<String>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            /** called on bind data for item view */
            @Override
            public void onBindData(View itemView, int dragState, String data) {
                // The tag holds the same string that is shown, so getData can return the item's
                // value without reading the TextView.
                itemView.setTag(data);
                TextView tv = (TextView) itemView.findViewById(R.id.tv_text);
                tv.setText(data);
                Log.i("ss","dragState11"+dragState);
            }
            @NonNull
            @Override
            public String getData(View itemView) {
                return (String) itemView.getTag();
            }
        });
        mDragflowLayout.prepareItemsByCount(10);
        mDragflowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dfl, int dragState) {

            }
        });
        mDragflowLayout.setOnItemClickListener(new DragFlowLayout.OnItemClickListener() {
            @Override
            public boolean performClick(DragFlowLayout dragFlowLayout, View child, MotionEvent event, int dragState) {
                // Only DRAG_STATE_DRAGGING gets the highlighted background and white text. Any other
                // state restores the plain look, and the same flag is returned.
                boolean ischeck=false;
                if(dragState==DragFlowLayout.DRAG_STATE_DRAGGING){
                    ischeck=true;
                }
                TextView tv = (TextView) child;
                if(ischeck){
                    tv.setBackground(getResources().getDrawable(R.drawable.flow_click_bg));
                    tv.setTextColor(getResources().getColor(R.color.white));
                }else {
                    tv.setBackground(getResources().getDrawable(R.drawable.flow_bg));
                    tv.setTextColor(getResources().getColor(R.color.black));
                }

                return ischeck;
            }
        });



    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    @OnClick(R.id.next_button)
    public void onViewClicked() {
        mDragflowLayout.finishDrag();
        // The order of this list is taken as the user's answer order. finishDrag is called first
        // to end dragging before the items are read.
        List<String>texts= mDragflowLayout.getDragItemManager().getItems();
        for(int i=0;i<texts.size();i++){
            String dragedContext =texts.get(i);
            // Each item is matched to every choice with equal text, so two choices with the same
            // text each add their show_order. For items "b","a","c" with show_order 2, 1 and 3,
            // order_ids becomes "213". The values are joined without a separator, so 1 followed by
            // 12 gives "112".
            for(int j=0;j<choices.size();j++) {
                if( choices.get(j).text.equals(dragedContext)){
                    order_ids=order_ids+choices.get(j).show_order;
                }
            }
        }
        Log.i("ss",order_ids);
        // The answer is sent only once questions have loaded.
        if(datas.size()>0){
            sendPresenter.sendWritingResponse2(datas.get(count).id, order_ids);
        }
        // count 3 is the fourth and last ordering question, or the last one the server sent if it
        // sent fewer.
        if(count==3||count>=datas.size()-1){
            ((WritingTestActivity) getActivity()).replaceUpdateInfo("part3_start");
        }else {
            count++;
            // reflash adds items without removing any, so the old items and the old answer are
            // cleared before it runs.
            mDragflowLayout.getDragItemManager().clearItems();
            order_ids="";
            reflash();
        }


    }

    @Override
    public void onGetMessageNext(WritingMessage1 message1) {

    }


    @Override
    public void onGetMessageNext(WritingMessage2 message) {
        topLayout.setVisibility(View.VISIBLE);
        // A 401 code goes to the base class token handler. A null or empty list is ignored.
        if(message.code==401){
            super.tokenError(message.message);
        }else {
            if(message.data!=null&& message.data.size()!=0){
                    datas=message.data;
                    reflash();
            }
        }

    }

    private void reflash(){
        WritingTestActivity activity= (WritingTestActivity) getActivity();
        activity.toTop();

        // Part 1 used numbers 1 to 3, so this part starts at 4; count 0 shows "4".
        questionNumber.setText(String.valueOf(count+4));
        tv_question_context.setText(datas.get(count).question);
        choices =datas.get(count).choices;
        // Each choice's text becomes one draggable item, in the order the server listed the
        // choices.
        for(int i=0;i<choices.size();i++){
            int show_order =choices.get(i).show_order;
            String text =choices.get(i).text;
            String full_text =choices.get(i).full_text;
            mDragflowLayout.getDragItemManager().addItem(text);
        }
        // Dragging is turned on for the new items, and finishDrag in the click handler turns it
        // off again.
        mDragflowLayout.beginDrag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The part-1 and part-3 callbacks of the shared contracts do nothing in this part.
     */
    @Override
    public void onGetMessageNext(WritingMessage3 message3) {

    }

    @Override
    public void sendPart3Next(EmptyMessage message) {

    }

    @Override
    public void sendEndNext() {

    }
}
