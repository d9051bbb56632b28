/*
 * Shows a four-page skill report screen. The pager holds one report fragment per skill, and each
 * fragment gets the test id and history flag from the launching intent. Each tab is a custom text
 * view that is restyled as pages change. On creation a presenter is asked for the current test's
 * data, and its callback stores the current test id and the per-skill items that the tab click
 * listener reads later. A tab click either switches pages or, for the current test's unfinished
 * skill, opens that skill's test start screen. The back arrow, the back button (when the
 * "test_fragment" extra is "true") and a share icon lead to TestAgainActivity or to a sharing
 * popup.
 */
package com.welvetix.evaluation.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.TestAgainMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.presenter.TestAgainPresenter;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.view.NoScrollViewPager;
import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.fragment.report.GrammarReportFragment;
import com.welvetix.evaluation.view.fragment.report.ListenReportFragment;
import com.welvetix.evaluation.view.fragment.report.OralReportFragment;
import com.welvetix.evaluation.view.fragment.report.VocabularyReportFragment;
import com.welvetix.evaluation.view.popwin.SharePopu;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, but only onGetTestAaginData and onGetDataError do any work; the
 * other TestAgainMvpView callbacks are left empty.
 */
public class TestReportActivity2 extends AppCompatActivity implements TestAgainMvpView {
    @BindView(R.id.root)
    LinearLayout root;
    private TestAgainPresenter testAgainPresenter;
    private SharePopu sharePopu;

    /**
     * Test id from the presenter's latest data; it stays 0 until onGetTestAaginData runs, so until
     * then tab clicks compare testId against 0.
     */
    private int curr_test_id;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * Starting page from the "index" extra, default 0; it is used directly as an index into
     * mTabTitles and the tabs, so it must be 0 to 3.
     */
    private int index;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.reportTitle)
    TextView reportTitle;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    /**
     * Four titles in the same order as the fragments built in initData2; MyPagerAdapter's
     * constructor reads them, so they must be assigned before that adapter is created.
     */
    private String[] mTabTitles;

    @BindView(R.id.tablayout)
    TabLayout tablayout;

    @BindView(R.id.vp)
    NoScrollViewPager vp;

    private VocabularyReportFragment vocabularyReportFragment;
    private ListenReportFragment listenReportFragment;
    private OralReportFragment oralReportFragment;
    private GrammarReportFragment grammarReportFragment;
    /**
     * Per-skill items from the presenter, indexed by tab position; null until the presenter calls
     * back.
     */
    private List<StartTestItem.ItemsBean> data = null;
    /**
     * Test being reported, from the "test_id" extra with default 1; it is put into every
     * fragment's arguments and compared with curr_test_id on tab clicks.
     */
    private Integer testId = null;
    private String isHistory;
    private MyPagerAdapter mPagerAdapter;
    private ErrorDialog dialog;
    /**
     * Raw "test_fragment" extra; only the exact string "true" changes what the back button does.
     */
    private String test_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report2);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        index = getIntent().getIntExtra("index", 0);
        testId = intent.getIntExtra("test_id", 1);
        isHistory = intent.getStringExtra("is_history");
        test_fragment = intent.getStringExtra("test_fragment");
        // Must come before initData2, whose adapter builds one tab text view per fragment from
        // mTabTitles[j].
        mTabTitles = new String[]{"口语", "语法", "词汇", "听力"};
        // Builds the pager and the tabs first, so the tab lookups below find all four tabs.
        initData2();
        testAgainPresenter = new TestAgainPresenter(this);
        // The reply arrives through onGetTestAaginData, and data and curr_test_id are only filled
        // in then.
        testAgainPresenter.getStartTestData();

        if (intent == null) {
            setTabSelected(tablayout.getTabAt(0), 0, true);
            reportTitle.setText(mTabTitles[0] + "测试报告");
            vp.setCurrentItem(0);
        } else {
            // Highlights only the starting tab and sets the heading to its title plus the report
            // suffix; e.g. index 2 shows the third fragment and the third title. The other tabs
            // keep their plain text-view look until onPageSelected restyles them.
            setTabSelected(tablayout.getTabAt(index), index, true);
            reportTitle.setText(mTabTitles[index] + "测试报告");
            vp.setCurrentItem(index);
        }

    }

    /**
     * Creates or reuses the four report fragments and gives each a fresh Bundle with the test id
     * and history flag. It then wraps them in MyPagerAdapter and adds one custom tab per page. The
     * list index of each fragment equals its tab position, which both listeners rely on.
     */
    private void initData2() {
        vp.setScroll(false);
        List<Fragment> viewList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    if (oralReportFragment == null) {
                        oralReportFragment = new OralReportFragment();
                    }
                    Bundle bundle = new Bundle();
                    // testId is unboxed here, so this only works after onCreate has assigned it.
                    bundle.putInt("test_id", testId);
                    bundle.putString("is_history", isHistory);
                    oralReportFragment.setArguments(bundle);
                    viewList.add(oralReportFragment);
                    break;
                case 1:
                    if (grammarReportFragment == null) {
                        grammarReportFragment = new GrammarReportFragment();
                    }
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("test_id", testId);
                    bundle1.putString("is_history", isHistory);
                    grammarReportFragment.setArguments(bundle1);
                    viewList.add(grammarReportFragment);
                    break;
                case 2:
                    if (vocabularyReportFragment == null) {
                        vocabularyReportFragment = new VocabularyReportFragment();
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("test_id", testId);
                    bundle2.putString("is_history", isHistory);
                    vocabularyReportFragment.setArguments(bundle2);
                    viewList.add(vocabularyReportFragment);
                    break;
                case 3:
                    if (listenReportFragment == null) {
                        listenReportFragment = new ListenReportFragment();
                    }
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("test_id", testId);
                    bundle3.putString("is_history", isHistory);
                    listenReportFragment.setArguments(bundle3);
                    viewList.add(listenReportFragment);
                    break;
            }
        }
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), viewList);
        // The page change listener is attached before the adapter, so tab restyling follows every
        // later page change.
        vp.setOffscreenPageLimit(0);
        vp.addOnPageChangeListener(mOnPageChangeListener);
        vp.setAdapter(mPagerAdapter);
        // Tabs are added by hand instead of with setupWithViewPager, so tab and page stay in step
        // only through mOnPageChangeListener and mTabOnClickListener.
        for (int j = 0; j < 4; j++) {
            TabLayout.Tab tab = tablayout.newTab();
            if (tab != null) {
                // The custom view is the adapter's TextView for position j, which is why
                // setTabSelected can cast it back to TextView.
                tab.setCustomView(mPagerAdapter.getTabView(j));
                if (tab.getCustomView() != null) {
                    View tabView = (View) tab.getCustomView().getParent();
                    // The tag j is how mTabOnClickListener learns which tab was tapped.
                    tabView.setTag(j);
                    tabView.setOnClickListener(mTabOnClickListener);
                }
            }
            tablayout.addTab(tab, j);
        }

    }

    /**
     * Expects the tab's custom view to be a TextView. Selected tabs get the menu_select text color
     * and the backgroundandline drawable; other tabs get the tab_normal text color on a plain
     * tab_bg background.
     */
    private void setTabSelected(TabLayout.Tab tab, int position, boolean selected) {
        TextView textView = (TextView) tab.getCustomView();
        if (selected) {
            textView.setTextColor(getResources().getColor(R.color.menu_select));
            textView.setBackgroundResource(R.drawable.backgroundandline);
        } else {
            textView.setTextColor(getResources().getColor(R.color.tab_normal));
            textView.setBackgroundColor(getResources().getColor(R.color.tab_bg));
        }
    }

    /**
     * Sets up the pager another way. A FragmentPagerAdapter hands out the cached fragments with
     * fresh arguments, the page count and titles come from the report string array, and
     * setupWithViewPager builds the tabs from those titles.
     */
    private void initData1() {
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the call runs after the current work and finds the tabs that
                // setupWithViewPager adds; it applies 1 dip on each side.
                setIndicator(tablayout, 1, 1);
            }
        });
        mTabTitles = getResources().getStringArray(R.array.report);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    case 0:
                        if (oralReportFragment == null) {
                            oralReportFragment = new OralReportFragment();
                        }
                        fragment = oralReportFragment;
                        break;
                    case 1:
                        if (grammarReportFragment == null) {
                            grammarReportFragment = new GrammarReportFragment();
                        }
                        fragment = grammarReportFragment;
                        break;
                    case 2:
                        if (vocabularyReportFragment == null) {
                            vocabularyReportFragment = new VocabularyReportFragment();
                        }
                        fragment = vocabularyReportFragment;
                        break;
                    case 3:
                        if (listenReportFragment == null) {
                            listenReportFragment = new ListenReportFragment();
                        }
                        fragment = listenReportFragment;
                        break;
                    // Any position outside 0 to 3 falls back to the oral fragment.
                    default:
                        if (oralReportFragment == null) {
                            oralReportFragment = new OralReportFragment();
                        }
                        fragment = oralReportFragment;
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("test_id", testId);
                bundle.putString("is_history", isHistory);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }

            @Override
            public int getCount() {
                // The page count follows the array length, unlike MyPagerAdapter's fixed count.
                return mTabTitles.length;
            }
        });
        tablayout.setupWithViewPager(vp);
        vp.setCurrentItem(index);
    }

    /**
     * State pager adapter over a fixed list of fragments. It also keeps one centered TextView per
     * fragment, which serves as that page's custom tab view.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> mFragmentList;
        private List<View> mTabViewList = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mFragmentList = list;
            for (int j = 0; j < list.size(); j++) {
                // One view is made per fragment, each titled mTabTitles[j], so the title array
                // needs at least as many entries as the list.
                TextView textView = new TextView(TestReportActivity2.this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(layoutParams);
                textView.setText(mTabTitles[j]);
                textView.setGravity(Gravity.CENTER);
                mTabViewList.add(textView);
            }
        }

        @Override
        public int getCount() {
            // A fixed count of 4 that has to match the fragment list passed in, because getItem
            // indexes that list directly.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public View getTabView(int position) {
            return mTabViewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is read back from the tab view, so it is the mTabTitles entry as it was
            // when the adapter was built.
            return ((TextView) mTabViewList.get(position)).getText();
        }
    }

    // Reads the TabLayout's internal tab strip by reflection to give every tab equal width and the given margins
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to whole pixels using the system display metrics; e.g. 1 dip at density 2.0
        // gives 2 px, and at density 1.5 the cast truncates 1.5 to 1 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally after margins; e.g. a 400 px strip
            // with four tabs and 2 px margins on each side gives each tab (400 - 16) / 4 = 96 px.
            // The padding is zeroed first so the tab content spans the whole share.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onGetTestAaginData(StartTestItem startTestItem) {
        // Stores the id as a string under "test_id" in shared preferences; appending "" turns the
        // int into text.
        SPUtils.put(MyApplication.getContext(), "test_id", startTestItem.test_id + "");
        // The tab click listener compares this value with testId to decide whether a tap may open
        // a test.
        curr_test_id = startTestItem.test_id;
        // Items are read by tab position, so data.get(pos) needs at least pos + 1 entries.
        data = startTestItem.items;
    }

    @Override
    public void onStart(StartNewTest message) {

    }

    @Override
    public void onEnd(EmptyMessage message) {

    }

    @Override
    public void isChoice(JsonObject jsonObject) {

    }

    @Override
    public void onGetDataCompleted() {

    }

    @Override
    public void onGetDataError(Throwable e) {
        // A failure is only logged, so data keeps its previous value and curr_test_id stays 0 if
        // no reply ever succeeded.
        Log.i("ssss", "error__" + "total" + e.getMessage());

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        Intent intent = new Intent(this, TestAgainActivity.class);
        // With CLEAR_TOP, an instance of TestAgainActivity already in the task is brought forward
        // and the activities above it are finished; this screen then finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Checking for null first keeps a missing extra from throwing. super.onBackPressed still
        // runs afterwards in both cases.
        if (test_fragment != null && test_fragment.equals("true")) {
            Intent intent = new Intent(this, TestAgainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_mine)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_mine:
                showPop();
                break;
        }
    }

    /**
     * Builds a web share item with a title, a thumbnail drawable and a description. It then shows
     * a popup whose buttons share that item to a platform or just close the popup. Every share
     * reports its outcome to shareListener as a toast.
     */
    private void showPop() {
        UMWeb web = new UMWeb("https://www.report-share.example/share/");
        UMImage thumb = new UMImage(this, R.drawable.fx);
        web.setTitle("我刚做了个英语测试，你也来？看看比我差在哪~");
        web.setThumb(thumb);
        web.setDescription("EXAMPLEAPP打造测试工具「囧速评」，随时随地检测英语水平。");
        // The listener refers to sharePopu, which is assigned here before the popup is shown, so
        // the field is set by the time any button can be pressed.
        sharePopu = new SharePopu(TestReportActivity2.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.we_chat:
                        new ShareAction(TestReportActivity2.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    case R.id.moments:
                        new ShareAction(TestReportActivity2.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    case R.id.blog:

                        // This button shares plain text on the SINA platform rather than the web
                        // item.
                        new ShareAction(TestReportActivity2.this).setPlatform(SHARE_MEDIA.SINA).withText("hello")
                                .setCallback(shareListener)
                                .share();
                        sharePopu.dismiss();
                        break;
                    case R.id.cancle:

                        sharePopu.dismiss();
                        break;
                }
            }
        });
        // Shown at the bottom of the screen, centered horizontally, anchored on the root layout.
        sharePopu.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows a long toast on success, on failure (with the error message) and on cancel; the start
     * of a share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TestReportActivity2.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TestReportActivity2.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(TestReportActivity2.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Highlights the new page's tab and then resets every other tab; e.g. selecting page 2
            // of 4 restyles tabs 0, 1 and 3 as unselected.
            setTabSelected(tablayout.getTabAt(position), position, true);
            int count = tablayout.getTabCount();

            //遍历 将position以外的tab设置为未选中状态
            for (int i = 0; i < count; i++) {
                if (i != position) {
                    setTabSelected(tablayout.getTabAt(i), i, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Kept between clicks: when data is still null, the value from the last click is used, which
     * is false before any data has arrived.
     */
    boolean isFinished;
    View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The Integer tag set on each tab view in initData2.
            int pos = (Integer) view.getTag();

            // The heading changes before any check, so it shows the tapped tab's title even when a
            // test start screen is opened instead.
            reportTitle.setText(mTabTitles[pos] + "测试报告");
            // testId is unboxed and compared with the presenter's id. For example, with testId 1
            // and no reply yet (curr_test_id 0), a tap only switches pages.
            if (testId != curr_test_id) {
                TabLayout.Tab tab = tablayout.getTabAt(pos);
                if (tab != null) {
                    tab.select();
                }
                vp.setCurrentItem(pos);
            } else {
                if (data != null) {
                    isFinished = data.get(pos).finished;
                }
                if (pos == 0 || pos == 1 || pos == 2 || pos == 3) {
                    // For the current test, an unfinished skill opens its start screen and the
                    // page stays the same, while a finished one shows its report page. E.g.
                    // tapping position 2 while it is unfinished opens VocabularyTestStartActivity.
                    if (!isFinished) {
                        switch (pos) {
                            case 0:
                                startActivity(new Intent(getBaseContext(), OralTestStartActivity.class));
                                break;
                            case 1:
                                startActivity(new Intent(getBaseContext(), GrammarTestStartActivity.class));
                                break;
                            case 2:
                                Intent intent = new Intent(getBaseContext(), VocabularyTestStartActivity.class);
                                // The count is passed as the string "1", not as a number.
                                intent.putExtra("count", "1");
                                startActivity(intent);
                                break;
                            case 3:
                                startActivity(new Intent(getBaseContext(), ListenTestStartActivity.class));
                                break;
                        }
                    } else {
                        TabLayout.Tab tab = tablayout.getTabAt(pos);
                        if (tab != null) {
                            tab.select();
                        }
                        vp.setCurrentItem(pos);
                    }

                } else {
                    TabLayout.Tab tab = tablayout.getTabAt(pos);
                    if (tab != null) {
                        tab.select();
                    }
                    vp.setCurrentItem(pos);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired, so each visible period of this screen
        // is reported as a session.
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
        // Closes the error dialog, if one exists, when the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
