package org.dorrolio.tpa.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.dorrolio.tpa.core";
  public static final String BUILD_TYPE = "release";
}
