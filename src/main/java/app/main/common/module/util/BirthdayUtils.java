package app.main.common.module.util;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts a birthday between the server form "yyyy-MM-dd HH:mm:ss" (the form UserInfoBean reads)
 * and the form shown and picked on screen, "yyyy-MM-dd".
 */
public class BirthdayUtils {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_PATTERN = "yyyy-MM-dd";

    private BirthdayUtils() {
    }

    /** Server value to the date shown; empty stays empty, a value in neither form is kept as it is. */
    public static String toDisplayBirthday(String serverValue) {
        if (TextUtils.isEmpty(serverValue)) {
            return "";
        }
        Date date = parse(serverValue.trim(), SERVER_PATTERN);
        if (date == null) {
            date = parse(serverValue.trim(), DISPLAY_PATTERN);
        }
        return date == null ? serverValue : format(date, DISPLAY_PATTERN);
    }

    /** Date shown to the server value (midnight of that day); empty stays empty. */
    public static String toServerBirthday(String displayValue) {
        if (TextUtils.isEmpty(displayValue)) {
            return "";
        }
        Date date = parse(displayValue.trim(), SERVER_PATTERN);
        if (date == null) {
            date = parse(displayValue.trim(), DISPLAY_PATTERN);
        }
        return date == null ? displayValue : format(date, SERVER_PATTERN);
    }

    public static String formatForDisplay(String serverValue) {
        return toDisplayBirthday(serverValue);
    }

    public static String formatForServer(String displayValue) {
        return toServerBirthday(displayValue);
    }

    private static Date parse(String value, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(value, position);
        // The whole text must be the date: "2000-01-02 10:00:00" is not a display value.
        return position.getIndex() == value.length() ? date : null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
