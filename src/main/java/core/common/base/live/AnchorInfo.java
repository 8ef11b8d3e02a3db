package core.common.base.live;

/**
 * The anchor a pay prompt belongs to, as reported in the pay dialog's analytics events.
 */
public class AnchorInfo {
    public static String anchorId;
    public static String anchorName;
    public static String from;
}
