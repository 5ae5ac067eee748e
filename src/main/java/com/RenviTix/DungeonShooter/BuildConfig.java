package com.RenviTix.DungeonShooter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.RenviTix.DungeonShooter";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.3.4";
  public static final int VERSION_CODE = 40340;
}
