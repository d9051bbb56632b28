/*
 * Registers a team member by school and student number. On view creation the presenter loads the
 * school list into msgList, which a ListView inside a lazily built popup displays. Tapping a row
 * stores the school's name in the label and its id in choiceId. The next button checks the inputs
 * locally, then sends the student number and choiceId to RegisterTeamPresenter.checkStudentNo. The
 * reply arrives in checkStudentNo, which opens RegisterActivity on a match. msgList is shared by
 * the presenter callback, the adapter and the item click handler, so all three index the same
 * list.
 */
package com.welvetix.evaluation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.RegisterTeamMvpView;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.RegisterschoolMessage;
import com.welvetix.evaluation.model.net.bean.SchoolMessage;
import com.welvetix.evaluation.presenter.RegisterTeamPresenter;
import com.welvetix.evaluation.utils.StringUtils;
import com.welvetix.evaluation.utils.ToastUtils;
import com.welvetix.evaluation.utils.UIUtils;
import com.welvetix.evaluation.view.activity.LoginActivity;
import com.welvetix.evaluation.view.activity.MainActivity;
import com.welvetix.evaluation.view.activity.RegisterActivity;
import com.welvetix.evaluation.view.activity.SafetyActivity;
import com.welvetix.evaluation.view.dialog.ErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RegisterTeamMvpView; of its callbacks, only school loading, the student check and
 * errors do anything here.
 */
public class RegisterMainTeamFragment extends Fragment implements RegisterTeamMvpView {


    @BindView(R.id.textView7)
    TextView textView7;
    @BindView(R.id.loginbutton)
    TextView loginbutton;
    @BindView(R.id.forgetButton)
    TextView forgetButton;
    @BindView(R.id.loginNowButton)
    ImageButton loginNowButton;
    Unbinder unbinder;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.imageView46)
    RelativeLayout ivArrow;
    @BindView(R.id.studentId)
    EditText studentId;
    @BindView(R.id.nextButton)
    ImageButton nextButton;
    @BindView(R.id.errorMsg)
    TextView errorMsg;
    private PopupWindow popWindow;
    /**
     * Each entry is a map with "id" and "name" keys; the whole list is replaced on every school
     * load, not edited in place.
     */
    private List<Map<String,String>> msgList = new ArrayList<>();
    private MyAdapter adapter;
    private ListView listView;
    /**
     * Stays "0" until a row in the school popup is tapped.
     */
    private String choiceId = "0";
  private RegisterTeamPresenter registerTeamPresenter;
    /**
     * Holds the response code of the latest student-number check.
     */
    private int code;
    private ErrorDialog dialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register_main_team, container, false);
        unbinder = ButterKnife.bind(this, view);
        registerTeamPresenter = new RegisterTeamPresenter(this);
        // initData must run before the school request, because the reply calls
        // adapter.notifyDataSetChanged and the adapter is created in initData.
        initData();
        registerTeamPresenter.getSchoolMessageData();
        return view;
    }

    private void initData() {
        msgList = new ArrayList<>();
        // The list is built in code rather than from the layout and later becomes the popup's
        // content view.
        listView = new ListView(getActivity());
        listView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.setDivider(null);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes msgList directly, the same way getView does, so the tapped row
                // and the stored id always match.
                Map<String,String> schoolItem = msgList.get(position);
                school.setText(schoolItem.get("name"));
                choiceId = schoolItem.get("id");
                // popWindow is set by this point, because the list is only visible inside the
                // popup.
                popWindow.dismiss();
            }
        });
    }

    @OnClick({R.id.imageView46, R.id.root, R.id.nextButton, R.id.loginbutton, R.id.forgetButton, R.id.loginNowButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.nextButton:
                checkPhoneNum();
                break;
            case R.id.loginbutton:

                gotoLogin();
                break;
            case R.id.forgetButton:
                gotoForget();
                break;
            case R.id.loginNowButton:
                gotoLogin();
                break;
            case R.id.imageView46:
                // The popup is built on the first arrow tap and reused after that, so its settings
                // apply only once.
                if (popWindow==null){
                    popWindow = new PopupWindow(getActivity());
                    popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    // The height is 238dp converted to pixels by UIUtils.dip2Px.
                    popWindow.setHeight (UIUtils.dip2Px(238));
                    popWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
                    popWindow.setContentView(listView);

                    // A background drawable is set together with outside-touchable and focusable
                    // so that a touch outside the popup closes it.
                    popWindow.setBackgroundDrawable(new BitmapDrawable());
                        /* 设置外部可点击 */
                    popWindow.setOutsideTouchable(true);
                        /* 设置可以获取焦点 */
                    popWindow.setFocusable(true);
                }

                // The same arrow tap closes an open popup and opens a closed one.
                if (popWindow.isShowing()){
                    popWindow.dismiss();
                }else{
                    // Anchored to the activity's root view at the bottom centre, with no offset.
                    popWindow.showAtLocation((View) getActivity().findViewById(R.id.root),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

                break;
        }
    }
    private void checkPhoneNum() {
        String schoolName = school.getText().toString().trim();
        String studentIdNum = studentId.getText().toString().trim();
        // The checks run in order: empty student number, then non-digits, then a missing school.
        // The first one that fails shows a toast and stops, so "12a" with no school only reports
        // the digits error.
        if (studentIdNum==null||studentIdNum.equals("")){
            ToastUtils.showToast(getActivity(),"请输入学号");
            return;
        }
        if (!StringUtils.onlynumber(studentIdNum)){
            ToastUtils.showToast(getActivity(),"学号只能输入数字");
            return;
        }
        if (schoolName==null||schoolName.equals("")){
            ToastUtils.showToast(getActivity(),"请选择学校");
            return;
        }
        // choiceId goes with the student number, so the server checks the pair.
        registerTeamPresenter.checkStudentNo(studentIdNum,choiceId);
    }
    @Override
    public void checkStudentNo(RegisterschoolMessage message) {
        code = message.code;
        // Only code 200 is acted on; any other code produces no visible reaction here.
        if (message.code == 200){
            if (message.data){
                // On a match, the school and student number are read from the views again at reply
                // time and passed on along with choiceId.
                Intent i = new Intent(getActivity(), RegisterActivity.class);
                String schoolName = school.getText().toString().trim();
                String studentIdNum = studentId.getText().toString().trim();
                // "chioce" 1 marks the team path; the personal fragment sends 0.
                i.putExtra("chioce", 1);
                i.putExtra("schoolName",schoolName);
                i.putExtra("studentIdNum",studentIdNum);
                i.putExtra("schoolId",choiceId);
                startActivity(i);
            }else{
                ToastUtils.showToast(getActivity(),"账号和学校不匹配");
            }
        }
    }

    @Override
    public void registerTeamPerson(RegisterMessge message) {

    }

    @Override
    public void getSchoolMessageData(SchoolMessage messge) {
        // A reply with null data leaves the previous list and adapter unchanged.
        if (messge.data != null) {
            msgList = new ArrayList<>();
            //遍历最新数据
            for (SchoolMessage.DataBean schoolBean : messge.data) {
                Map<String,String> schoolItem = new HashMap<>();
                // The numeric id is turned into a String so it fits the map and can later be
                // assigned to choiceId.
                schoolItem.put("id", String.valueOf(schoolBean.id));
                schoolItem.put("name", schoolBean.name);
                msgList.add(schoolItem);
            }
            // Required because getCount reads msgList.size() on each call and the list has just
            // been replaced.
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onGetDataCompleted() {

    }

    /**
     * Reads the msgList field on every call, so it always shows the newest list without being
     * given a new reference.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return msgList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row view is reused and only rebound; inflation happens only when none is
            // offered.
            if(convertView == null) {
                // 如果没有复用的View，就把item_list_school布局转成一个view对象
                view = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_list_school, null);
            } else {
                view = convertView;
            }
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            tvMsg.setText(msgList.get(position).get("name"));
            return view;
        }
    }
    private void gotoLogin() {
        Intent i = new Intent(getActivity(), LoginActivity.class);
        startActivity(i);
    }

    private void gotoForget() {
        Intent i = new Intent(getActivity(), SafetyActivity.class);
        startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The popup is closed along with the view, because it is anchored to the activity's root
        // view.
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    @Override
    public void onGetDataError(Throwable e) {
        dialog = new ErrorDialog(getActivity(), R.style.MyDarkDialog) {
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
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        // onDestroy dismisses the popup again whether or not it is showing, covering teardown that
        // skips the view path.
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }
}
