/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with a parallel
 * titles array that gives each page's tab label.
 */
package com.welvetix.evaluation.view.customview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Register pages; the titles are what TabLayout.setupWithViewPager shows on the tabs.
 */
public class RegisterFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    /**
     * titles is indexed by the same position as fragments, so it needs at least as many entries;
     * the page count comes from fragments alone.
     */
    public RegisterFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
