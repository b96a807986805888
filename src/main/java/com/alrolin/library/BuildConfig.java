package com.alrolin.library;

public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.alrolin.library";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alrolin.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 161;
  public static final String VERSION_NAME = "0.7.8";
  public static final boolean openvpn3 = true;
}
