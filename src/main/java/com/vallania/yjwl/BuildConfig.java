package com.vallania.yjwl;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.vallania.yjwl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "2.8.6";
  public static final String API_SING = "prod";
  public static final String API_URL = "https://prod.api.example:8669";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final String OSS_PRIVATE_BUCKET = "example-bucket";
  public static final String OSS_PUBLIC_BUCKET = "example-bucket-public";
  public static final String OSS_PUBLIC_URL = "https://pubprod.api.example/";
  public static final String SOCKET_URL = "wss://prod.api.example:8668/core/ws/user";
  public static final String WX_KEY = "YOUR_WX_APP_ID";
}
