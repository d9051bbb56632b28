// Stand-in for heaven7's DragFlowLayout (the library isn't served by any registry): a flow layout (its rows placed by
// the zhy FlowLayout stand-in) of items built by the DragAdapter. After beginDrag, pressing an item picks it up and
// moving over another item moves it to that place; the item manager reads the items' data back in their on-screen
// order. The item listener hears each press and release.
package com.heaven7.android.dragflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class DragFlowLayout extends FlowLayout {
    public static final int DRAG_STATE_IDLE = 1;
    public static final int DRAG_STATE_DRAGGING = 2;
    public static final int DRAG_STATE_DRAGGABLE = 3;

    public interface OnDragStateChangeListener {
        void onDragStateChange(DragFlowLayout dfl, int dragState);
    }

    public interface OnItemClickListener {
        boolean performClick(DragFlowLayout dragFlowLayout, View child, MotionEvent event, int dragState);
    }

    private final DragItemManager itemManager = new DragItemManager();
    private final List<View> pool = new ArrayList<>();
    private DragAdapter<Object> adapter;
    private OnDragStateChangeListener stateListener;
    private OnItemClickListener itemListener;
    private int dragState = DRAG_STATE_IDLE;
    private View touched;
    private View over;

    public DragFlowLayout(Context context) {
        super(context);
    }

    public DragFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setDragAdapter(DragAdapter<T> adapter) {
        this.adapter = (DragAdapter<Object>) adapter;
    }

    /** Inflates item views ahead of need. */
    public void prepareItemsByCount(int count) {
        while (pool.size() < count) {
            pool.add(LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutId(), this, false));
        }
    }

    public void setOnDragStateChangeListener(OnDragStateChangeListener listener) {
        stateListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void beginDrag() {
        setDragState(DRAG_STATE_DRAGGABLE);
    }

    public void finishDrag() {
        setDragState(DRAG_STATE_IDLE);
    }

    public DragItemManager getDragItemManager() {
        return itemManager;
    }

    private void setDragState(int state) {
        dragState = state;
        if (stateListener != null) {
            stateListener.onDragStateChange(this, state);
        }
    }

    public class DragItemManager {

        @SuppressWarnings("unchecked")
        public <T> List<T> getItems() {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                items.add((T) adapter.getData(getChildAt(i)));
            }
            return items;
        }

        public void addItem(Object data) {
            prepareItemsByCount(1);
            View view = pool.remove(pool.size() - 1);
            adapter.onBindData(view, dragState, data);
            addView(view);
        }

        public void clearItems() {
            for (int i = 0; i < getChildCount(); i++) {
                pool.add(getChildAt(i));
            }
            removeAllViews();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && childAt(ev) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = childAt(event);
                over = touched;
                if (touched == null) {
                    return false;
                }
                if (dragState == DRAG_STATE_DRAGGABLE) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setDragState(DRAG_STATE_DRAGGING);
                }
                press(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves once on entering another item: until the next layout the old places still show.
                View now = childAt(event);
                if (dragState == DRAG_STATE_DRAGGING && now != null && now != touched && now != over) {
                    int to = indexOfChild(now);
                    removeView(touched);
                    addView(touched, to);
                }
                over = now;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    if (dragState == DRAG_STATE_DRAGGING) {
                        setDragState(DRAG_STATE_DRAGGABLE);
                    }
                    press(event);
                    touched = null;
                }
                return true;
        }
        return false;
    }

    private void press(MotionEvent event) {
        if (itemListener != null) {
            itemListener.performClick(this, touched, event, dragState);
        }
    }

    private View childAt(MotionEvent event) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            if (event.getX() >= c.getLeft() && event.getX() < c.getRight()
                    && event.getY() >= c.getTop() && event.getY() < c.getBottom()) {
                return c;
            }
        }
        return null;
    }
}
