package com.welvetix.evaluation.utils;

public class TimeUtils {



    /**
     * Input is in milliseconds. Zero or negative gives "0:00"; for example, 125000 gives "2:05".
     */
    public static String getTimeFromInt(int time) {
        String s;
        if (time <= 0) {
            s = "0:00";
        } else {

            // Minutes are neither padded nor wrapped into hours, so 3725000 gives "62:05".
            int secondnd = time / 1000/60 ;
            int million =  (time / 1000) % 60;

            String f = String.valueOf(secondnd);
            String m = (million >= 10) ? String.valueOf(million) : ("0" + String.valueOf(million));
            s = f + ":" + m;
        }
        return s;
    }
}
