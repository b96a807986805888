package com.cymetro.vpnone;

/**
 * Ids of the layout variables. The binding classes pass these to setVariable and
 * notifyPropertyChanged; 0 means every property.
 */
public class BR {
  public static final int _all = 0;

  public static final int about = 5;

  public static final int aboutSimple = 4;

  public static final int activation = 8;

  public static final int activity = 3;

  public static final int countries = 7;

  public static final int debug = 2;

  public static final int gdpr = 6;

  public static final int main = 9;

  public static final int mainTable = 1;

  public static final int menu = 10;
}
