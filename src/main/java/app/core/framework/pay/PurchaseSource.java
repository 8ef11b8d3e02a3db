package app.core.framework.pay;

/**
 * Where the current purchase page was opened from (page, tag and source code).
 */
public class PurchaseSource {
    public static String fromPage;
    public static String fromTag;
    public static String sourceCode;
}
