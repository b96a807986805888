package com.cymetro.vpnone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
