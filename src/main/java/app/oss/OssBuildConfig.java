/*
 * Holds fixed build constants for this module: application identifier, release build type, debug
 * off.
 */
package app.oss;

public final class OssBuildConfig {
   public static final String APPLICATION_ID = "com.example.oss";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
}
