package com.welvetix.evaluation;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.welvetix.evaluation";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "anzhuoapk";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
