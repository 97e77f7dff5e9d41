package com.lanvovia.stoic.feature.intercom.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean RELEASE = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvovia.stoic.feature.intercom.api";
  public static final String BUILD_TYPE = "release";
  public static final int BUILD_NUMBER = 0;
}
