package com.dradenor.parent;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dradenor.parent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "patriarch";
  public static final int VERSION_CODE = 320;
  public static final String VERSION_NAME = "4.12.0";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
}
