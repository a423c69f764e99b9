package com.ralbero.etecn;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ralbero.etecn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3010402;
  public static final String VERSION_NAME = "3.1.4";
}
