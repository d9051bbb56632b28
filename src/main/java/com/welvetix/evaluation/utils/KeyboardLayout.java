package com.welvetix.evaluation.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Root layout that watches the visible window frame and reports when the soft keyboard opens or
 * closes, with its height.
 */
public class KeyboardLayout extends FrameLayout {
    private KeyboardLayoutListener mListener;
    private boolean mIsKeyboardActive = false;
    private int mKeyboardHeight = 0;

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindowVisibleDisplayFrame(r);
                int screenHeight = getRootView().getHeight();
                int heightDifference = r.bottom > 0 ? screenHeight - r.bottom : 0;
                // Less than a quarter of the screen is a navigation or status bar, not a keyboard.
                boolean isActive = heightDifference > screenHeight / 4;
                int height = isActive ? heightDifference : 0;
                if (isActive != mIsKeyboardActive || height != mKeyboardHeight) {
                    mIsKeyboardActive = isActive;
                    mKeyboardHeight = height;
                    if (mListener != null) {
                        mListener.onKeyboardStateChanged(isActive, height);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        mListener = listener;
    }

    public boolean isKeyboardActive() {
        return mIsKeyboardActive;
    }

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }
}
