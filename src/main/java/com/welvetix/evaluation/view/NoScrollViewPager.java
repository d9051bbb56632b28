/*
 * Subclass adding setScroll with the opposite sense of the inherited setNoScroll: setScroll(true)
 * calls setNoScroll(false), so swipes turn pages.
 */
package com.welvetix.evaluation.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pager, switched by setScroll: false stops swiping.
 */
public class NoScrollViewPager extends com.welvetix.evaluation.view.customview.NoScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        setNoScroll(!scroll);
    }
}
