/*
 * Static logging calls that produce no output. Every method from setLogEnabled to logException has
 * an empty body, and log, d, v and loge only forward to those.
 */
package app.ui.media;

public class Logger {

  public static void setLogEnabled(boolean isLogEnable) {
  }

  public static void logJson(String json) {
  }

  public static void logError(String message, Throwable e) {
  }

  public static void logInfo(String message) {
  }

  public static void logDebug(String message) {
  }

  public static void logWithTag(String tag, String content) {
  }

  public static void logWarning(String tag, String content) {
  }

  public static void logException(String message, Throwable e) {
  }

  public static void log(String tag, String msg) {
    logWithTag(tag, msg);
  }

  public static void d(String tag, String msg) {
    logWithTag(tag, msg);
  }

  public static void v(String tag, String msg) {
    logWithTag(tag, msg);
  }

  public static void loge(String msg) {
    logError(msg, null);
  }
}
