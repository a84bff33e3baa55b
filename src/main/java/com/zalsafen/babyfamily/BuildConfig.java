package com.zalsafen.babyfamily;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalsafen.babyfamily";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "1.1.2";
  public static final String API_HOST_URL = "http://api.apphost.example/";
  public static final String H5_HOST_URL = "http://api.apphost.example/";
  public static final String IMAGE_HOST_URL = "http://devapi.imagehost.example/";
}
