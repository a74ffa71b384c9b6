/*
 * Integer division drops fractions: formatDuration turns milliseconds into whole seconds, and
 * formatTime splits those into minutes and, with % 60, seconds.
 */
package format;

import java.util.Locale;

/**
 * A time in seconds as minutes and seconds ("01:05"); with hours asked for and an hour or more,
 * hours first ("1:01:05"). formatDuration takes milliseconds.
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatDuration(long millis) {
        return formatTime(millis / 1000, true);
    }

    public static String formatTime(long seconds, boolean withHours) {
        long minutes = seconds / 60;
        if (withHours && minutes >= 60) {
            // Example: 3665 seconds is 61 minutes, which gives 1:01:05; without hours the same
            // time gives 61:05.
            return String.format(Locale.ROOT, "%d:%02d:%02d", minutes / 60, minutes % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds % 60);
    }
}
