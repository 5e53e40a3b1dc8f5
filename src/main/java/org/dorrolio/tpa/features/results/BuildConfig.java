package org.dorrolio.tpa.features.results;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.dorrolio.tpa";
  public static final String BUILD_TYPE = "release";
}
