package com.peltedor.bvgi.eclaim;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peltedor.bvgi.eclaim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 75;
  public static final String VERSION_NAME = "2.9.6";
  // Fields from the variant
  public static final int SERVER_PORT = 7790;
  public static final String SERVER_IP = "server.insurer.example";
  public static final String URL_COMMON = "https://server.insurer.example:7789";
  public static final String BAO_VIET_URL_ROOT = "https://api.insurer.example";
}
