package com.selsavo.sdb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selsavo.sdb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "SDBRelease";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "6.0.0";
}
