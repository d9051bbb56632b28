/*
 * FragmentActivity that puts two fragments from FragmentFactory into a ViewPager and links the
 * TabLayout to it, so tab titles come from the tabs string array and tapping a tab or swiping
 * changes the page together. It registers with MyApplication for exit, its back button calls
 * onBackPressed, and onResume and onPause report the screen to MobclickAgent.
 */
package com.welvetix.evaluation.view.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.utils.FragmentFactory;
import com.welvetix.evaluation.view.customview.RegisterFragmentViewPagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * First registration step: the user picks the person or the school tab. Its layout's root view
 * (R.id.root) anchors the school fragment's popup.
 */
public class RegisterMainActivity extends FragmentActivity {

    @BindView(R.id.imageButton21)
    ImageButton imageButton21;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled once in onCreate, in tab order; the adapter is given this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_main);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);

        // The titles go to the pager adapter along with the fragments, and setupWithViewPager
        // takes each tab's label from the adapter's page title.
        String[] tabs = getResources().getStringArray(R.array.tabs);
        // FragmentFactory numbers the person and school entry fragments 2 and 3.
        for (int i = 0; i < 2; i++) {
            fragments.add(FragmentFactory.createFragment(i + 2));
        }
        viewpager.setAdapter(new RegisterFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabs));
        // Builds one tab per adapter page and keeps tab selection and swiping in step from then
        // on.
        tab.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.imageButton21)
    public void onViewClicked() {
        // Plain back navigation: this step only returns to the screen that opened it.
        onBackPressed();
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
