package app.ui.media;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Countdown texts for the offers: a one-hour window (formatCountdown) and a 24-hour window
 * (formatRemaining, formatRange), each starting at the stored start time.
 */
public class TimeFormatter {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    public static String formatCountdown(long start, long now) {
        return formatTime(Math.max(0, HOUR - (now - start)));
    }

    public static String formatRemaining(long start, long now) {
        return formatTime(Math.max(0, DAY - (now - start)));
    }

    public static String formatRange(long start, long now) {
        return formatRemaining(start, now);
    }

    /**
     * Time since start, as hh:mm:ss.
     */
    public static String formatDuration(long start) {
        return formatTime(System.currentTimeMillis() - start);
    }

    /**
     * hh:mm:ss.
     */
    public static String formatTime(long millis) {
        List<String> parts = splitTime(millis);
        return parts.get(0) + ":" + parts.get(1) + ":" + parts.get(2);
    }

    /**
     * Hours, minutes and seconds, two digits each.
     */
    public static List<String> splitTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        List<String> parts = new ArrayList<>();
        parts.add(String.format(Locale.US, "%02d", seconds / 3600));
        parts.add(String.format(Locale.US, "%02d", seconds / 60 % 60));
        parts.add(String.format(Locale.US, "%02d", seconds % 60));
        return parts;
    }
}
