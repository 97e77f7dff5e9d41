package com.lanvovia.stoic.lib.preference.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.lanvovia.stoic.lib.preference.impl";
    public static final String BUILD_TYPE = "release";
    public static final int BUILD_NUMBER = 0;
    public static final boolean RELEASE = Boolean.parseBoolean("true");
}
