package com.alnenex.androidapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.alnenex.androidapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "Tencent";
    public static final int VERSION_CODE = 24;
    public static final String VERSION_NAME = "1.2.1";
    // Fields from product flavor: Tencent
    public static final String Market = "Tencent";
}
