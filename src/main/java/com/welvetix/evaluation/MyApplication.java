/*
 * Application subclass that stores itself and its application context in static fields during
 * onCreate, so static getters can hand them to code that has no Context. It also keeps a list of
 * registered activities that exit() finishes together, and one shared map of dictation result
 * pieces that callers read through getmIatResults and empty through clearXFMap.
 */
package com.welvetix.evaluation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Null until onCreate runs; getInstance and getContext return whatever these hold at call
     * time.
     */
    private static MyApplication instance;
    private static Context context;
    /**
     * iFlytek result pieces keyed by "sn", kept in arrival order.
     */
    private static LinkedHashMap<String, String> mIatResults = new LinkedHashMap<>();
    private List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // MineActivity hands file:// uris to the camera and crop screens.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes each registered activity in registration order, then empties the list, so a later
     * exit only touches activities added after this one.
     */
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * Returns the shared map itself, not a copy, so entries put by any caller are seen everywhere
     * until clearXFMap empties it.
     */
    public static LinkedHashMap<String, String> getmIatResults() {
        return mIatResults;
    }

    public static void clearXFMap() {
        mIatResults.clear();
    }
}
