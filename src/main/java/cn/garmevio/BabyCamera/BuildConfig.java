package cn.garmevio.BabyCamera;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.garmevio.BabyCamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "1.6.7";
}
