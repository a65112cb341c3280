package com.example.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zhibo833.tv";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ttqiu";
  public static final int VERSION_CODE = 25081101;
  public static final String VERSION_NAME = "4.8.6.2";
}
