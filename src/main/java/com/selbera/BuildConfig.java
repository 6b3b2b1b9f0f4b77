package com.selbera;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selbera";
  public static final String BUILD_TYPE = "release";
  public static final String OAK = "YOUR_OAK";
  public static final String UTSVersion = "39383338333345";
  public static final int VERSION_CODE = 464;
  public static final String VERSION_NAME = "1.10.73";
}
