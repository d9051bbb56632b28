/*
 * Resource and size helpers; getResources and dip2Px use the context stored by MyApplication, so
 * they need no Context but only work after MyApplication.onCreate, while getScreenWidth reads the
 * passed context's width in pixels.
 */
package com.welvetix.evaluation.utils;

import android.content.Context;
import android.content.res.Resources;

import com.welvetix.evaluation.MyApplication;

public class UIUtils {

    public static Resources getResources() {
        return MyApplication.getContext().getResources();
    }

    public static int dip2Px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
