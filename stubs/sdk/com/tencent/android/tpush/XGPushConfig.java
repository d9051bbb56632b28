// Stand-in for Tencent XG Push's XGPushConfig (the push service can't be had here): holds the debug switch.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }
}
