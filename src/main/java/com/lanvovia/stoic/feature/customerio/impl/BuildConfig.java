package com.lanvovia.stoic.feature.customerio.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean RELEASE = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvovia.stoic.feature.customerio.impl";
  public static final String BUILD_TYPE = "release";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String SITE_ID = "YOUR_SITE_ID";
  public static final int BUILD_NUMBER = 0;
}
