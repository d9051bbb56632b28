// Stand-in for iFlytek MSC's SpeechUtility (the cloud speech SDK can't be had here): createUtility takes the app id
// and connects to nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
