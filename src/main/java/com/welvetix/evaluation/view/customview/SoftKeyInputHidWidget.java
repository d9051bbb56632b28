package com.welvetix.evaluation.view.customview;

import android.app.Activity;

public class SoftKeyInputHidWidget {

    /**
     * The system's status bar height in pixels, 0 if the platform has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
