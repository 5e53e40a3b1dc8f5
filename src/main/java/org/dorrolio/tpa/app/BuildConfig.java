package org.dorrolio.tpa.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.dorrolio.tpa";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2631;
  public static final String VERSION_NAME = "2.3.4";
  public static final Boolean FIREBASE_BUILD = false;
}
