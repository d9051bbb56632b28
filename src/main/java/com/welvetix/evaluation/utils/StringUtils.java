package com.welvetix.evaluation.utils;

public class StringUtils {

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 8-20 printable characters with at least two of letters, digits and symbols.
     */
    public static boolean isPassword(String password) {
        return password != null
                && password.matches("(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$)[\\x21-\\x7e]{8,20}");
    }

    /**
     * 6-14 digits, English letters, simplified Chinese or underscores.
     */
    public static boolean isName(String name) {
        return name != null && name.matches("[0-9a-zA-Z_\\u4e00-\\u9fa5]{6,14}");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean onlynumber(String s) {
        return s != null && s.matches("\\d+");
    }
}
