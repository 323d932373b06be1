package pk.alravo.punjab.gujmart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "pk.alravo.punjab.gujmart";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 87;
  public static final String VERSION_NAME = "2.7.5";
}
