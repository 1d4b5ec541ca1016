package com.selrirex.naturedual;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.selrirex.naturedual";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 269;
    public static final String VERSION_NAME = "1.1.166";
}
