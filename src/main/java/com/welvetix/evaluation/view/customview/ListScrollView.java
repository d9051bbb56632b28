/*
 * Scroll view that does not intercept a touch landing on the registered list while that list can
 * scroll up or down, so the list scrolls itself. Elsewhere, or when no list is set, normal
 * ScrollView interception applies.
 */
package com.welvetix.evaluation.view.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * ScrollView holding a list: a drag that starts on a list that can still scroll is left to the
 * list.
 */
public class ListScrollView extends ScrollView {
    private ListView listView;

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (listView != null && (listView.canScrollVertically(1) || listView.canScrollVertically(-1))) {
            Rect rect = new Rect();
            listView.getGlobalVisibleRect(rect);
            // The global visible rect and the raw coordinates are both in screen terms, so they
            // compare directly; returning false leaves the event to the children.
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
