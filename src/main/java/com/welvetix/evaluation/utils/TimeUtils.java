/*
 * Formats a millisecond count as minutes and two-digit seconds.
 */
package com.welvetix.evaluation.utils;

public class TimeUtils {



    public static String getTimeFromInt(int time) {
        String result;
        // Zero and negative values both give "0:00".
        if (time <= 0) {
            result = "0:00";
        } else {

            // Minutes are not capped. For example, 125500 ms gives "2:05", and 3600000 ms gives
            // "60:00".
            int minutes = time / 1000/60 ;
            int seconds =  (time / 1000) % 60;

            String minuteText = String.valueOf(minutes);
            String secondText = (seconds >= 10) ? String.valueOf(seconds) : ("0" + String.valueOf(seconds));
            result = minuteText + ":" + secondText;
        }
        return result;
    }
}
