package org.dorrolio.tpa.features.documents;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.dorrolio.tpa";
  public static final String BUILD_TYPE = "release";
}
