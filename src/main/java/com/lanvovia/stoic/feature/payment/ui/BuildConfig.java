package com.lanvovia.stoic.feature.payment.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean RELEASE = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.lanvovia.stoic.feature.payment.ui";
  public static final String BUILD_TYPE = "release";
  public static final int BUILD_NUMBER = 0;
}
