package com.lanvovia.stoic_android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvovia.stoic_android";
  public static final String BUILD_TYPE = "release";
  public static final boolean RELEASE = Boolean.parseBoolean("true");
  public static final int BUILD_NUMBER = 0;
}
