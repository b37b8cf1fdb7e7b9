package com.ixmeren.android.news;

final public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.newsapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "app4production";
    public static final int VERSION_CODE = 84;
    public static final String VERSION_NAME = "3.6.0";
}
