/*
 * Hosts a two-page registration flow in a ViewPager that cannot be swiped, with the page chosen by
 * the "chioce" intent extra. Extra 0, which is also the default, reads a phone number; extra 1
 * reads school id, student id and school name. Two fragments come from FragmentFactory, and their
 * tab titles come from the tabs string array. A background tap toggles the soft keyboard, the back
 * button calls onBackPressed, and onResume and onPause report the screen to the Umeng analytics
 * agent.
 */
package com.welvetix.evaluation.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.utils.FragmentFactory;
import com.welvetix.evaluation.view.customview.NoScrollViewPager;
import com.welvetix.evaluation.view.customview.RegisterFragmentViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends FragmentActivity {

    @BindView(R.id.imageButton21)
    ImageButton imageButton21;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.root)
    LinearLayout root;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Public fields filled only for the matching chioce value; the other group stays null.
     */
    public  String  phoneNum, schoolId, studentId, schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        MyApplication.getInstance().addActivity(this);

        // The same value picks which extras are read and, later, which page is shown. A value
        // other than 0 or 1 reads no extras.
        int chioce = getIntent().getIntExtra("chioce", 0);
        if (chioce == 0) {
            phoneNum = getIntent().getStringExtra("phoneNum");
        }
        if (chioce == 1) {
            schoolId = getIntent().getStringExtra("schoolId");
            studentId = getIntent().getStringExtra("studentIdNum");
            schoolName = getIntent().getStringExtra("schoolName");
        }

        String[] tabs = getResources().getStringArray(R.array.tabs);

        // 创建fragment
        for (int i = 0; i < 2; i++) {
            Fragment fragment = FragmentFactory.createFragment(i);
            fragments.add(fragment);
            tab.addTab(tab.newTab().setText(tabs[i]));
        }

        //禁止TabLayout点击选中标签
        LinearLayout mTabStrip = (LinearLayout) tab.getChildAt(0);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabView = mTabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }

        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setSelectedTabIndicatorColor(Color.parseColor("#00d5fc"));

        // The limit is far above the two pages, so neither fragment is destroyed when the other is
        // shown.
        viewpager.setOffscreenPageLimit(15);

        RegisterFragmentViewPagerAdapter adapter = new RegisterFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewpager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, which is also given the tabs
        // titles.
        tab.setupWithViewPager(viewpager);

        // Shows the page matching chioce. With swiping turned off on the next line, this choice
        // sets the page the user stays on.
        viewpager.setCurrentItem(chioce);
        viewpager.setNoScroll(true);//禁止viewPager左滑右滑标签
    }

    @OnClick({R.id.root, R.id.imageButton21})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);// 切换软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.imageButton21:
                onBackPressed();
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
