/*
 * Builds one child per adapter item, lays them side by side and shifts them left by a scroll
 * offset that horizontal drags change. The data observer and setAdapter both call fill, which
 * rebuilds every child and requests a new layout; onLayout then recomputes the largest allowed
 * offset and places the children. Touches go through the gesture detector, which moves the offset
 * on scroll and maps a tap to the child under it.
 */
package com.welvetix.evaluation.view.customview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontal list: one view per adapter item in a row, scrolled by dragging; a tap on an item goes
 * to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left, kept between 0 and maxOffset.
     */
    private int offset;
    /**
     * Set in onLayout to the total child width minus the inner width, never below 0.
     */
    private int maxOffset;
    private GestureDetector detector;

    /**
     * Both callbacks rebuild all children from the adapter.
     */
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true on down claims the gesture, since dispatchTouchEvent returns the
            // detector's result; otherwise the later scroll and tap events would not arrive.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, so the content follows the
                // finger; with offset 100 and maxOffset 300, a distanceX of 250 gives 300 and a
                // distanceX of -150 gives 0.
                offset = Math.max(0, Math.min(maxOffset, offset + (int) distanceX));
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index also serves as the adapter position because fill adds
                        // one child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Stops the old adapter's notifications, then starts over scrolled back to the start.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        fill();
    }

    private void fill() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // addViewInLayout skips the per-child layout requests; the single requestLayout
                // below covers them all.
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int vertical = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Each child gets its exact width, or an unspecified width so it takes its natural
            // one; its height follows this view's spec minus the vertical padding.
            child.measure(lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, vertical, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is whatever the parent offers; the height is the tallest child plus padding,
        // resolved against the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height + vertical, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // For three children 120 pixels wide in a 300-pixel inner width, maxOffset is 60, and the
        // first child starts at paddingLeft minus offset.
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            total += getChildAt(i).getMeasuredWidth();
        }
        maxOffset = Math.max(0, total - (r - l - getPaddingLeft() - getPaddingRight()));
        // Clamping is needed because fewer items or a wider view can shrink maxOffset below the
        // stored offset.
        offset = Math.min(offset, maxOffset);
        int left = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive every event, but whether this view keeps the gesture depends only
        // on the detector.
        super.dispatchTouchEvent(ev);
        return detector.onTouchEvent(ev);
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }
}
