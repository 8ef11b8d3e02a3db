/*
 * Exposes fixed build values as compile-time constants; Navigator's AppConfig import names another
 * class, not this one.
 */
package app.navigation;

public final class AppConfig {
  public static final String APPLICATION_ID = "com.soltenor.zaya.zaya";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean LOG_ENABLED = false;
  public static final int VERSION_CODE = 1;
}
