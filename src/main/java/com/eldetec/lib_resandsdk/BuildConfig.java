package com.eldetec.lib_resandsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.eldetec.lib_resandsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ttqiu";
  public static final String BRAND_HASH = "3788718697";
  public static final String BASE_HOST = "host01.example,host02.example,host03.example,host04.example,host05.example,host06.example,host07.example,host08.example,host09.example,host10.example,host11.example,host12.example,host13.example,host14.example,host15.example,host16.example,host17.example,host18.example,host19.example";
  public static final String CHANNEL = "2";
  public static final String GOOGLE_IDTOKEN = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";
}
