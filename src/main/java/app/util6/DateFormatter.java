/*
 * Hands out date formatters from a per-thread cache keyed by locale, so each thread reuses its own
 * instance rather than building a new one per call.
 */
package app.util6;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    private volatile static String timeZone = ((TimeZone.getDefault()).getID());
    /**
     * Each thread gets its own map, since a SimpleDateFormat cannot be shared safely between
     * threads while formatting.
     */
    public final static ThreadLocal<HashMap<String, SimpleDateFormat>> formatCache =
            new ThreadLocal<HashMap<String, SimpleDateFormat>>() {
                @Override
                public HashMap<String, SimpleDateFormat> initialValue() {
                    return new HashMap<>();
                }
            };


    public static String formatNow(String format) {
        return DateFormatter.getDateFormat(format, Locale.getDefault()).format(System.currentTimeMillis());
    }

    /**
     * The cache key holds only country and language, for example "US,en", so a thread keeps one
     * formatter per locale whatever the pattern; a formatter returned earlier takes on the pattern
     * of any later call on the same thread.
     */
    public static SimpleDateFormat getDateFormat(String pattern, Locale locale) {
        TimeZone timezone = TimeZone.getDefault();
        // An empty or null pattern falls back to full date-and-time, such as 2024-01-31 13:05:09.
        pattern = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd HH:mm:ss" : pattern;
        locale = locale == null ? Locale.getDefault() : locale;
        timezone = timezone == null ? TimeZone.getDefault() : timezone;

        HashMap<String, SimpleDateFormat> sdfCache = formatCache.get();
        StringBuilder sb = new StringBuilder();
        sb.append(locale.getCountry()).append(",").append(locale.getLanguage());
        String sdfCacheKey = sb.toString();

        SimpleDateFormat dateFormat = sdfCache.get(sdfCacheKey);
        if (dateFormat != null) {
            // The pattern is re-applied only when it differs, which skips re-parsing for repeated
            // calls with the same pattern.
            if (!dateFormat.toPattern().equals(pattern)) {
                dateFormat.applyPattern(pattern);
            }
            // The current default zone is set on every hit, so cached formatters pick up a changed
            // device time zone.
            dateFormat.setTimeZone(timezone);
        } else {
            dateFormat = new SimpleDateFormat(pattern, locale);
            dateFormat.setTimeZone(timezone);
            sdfCache.put(sdfCacheKey, dateFormat);
        }
        return dateFormat;
    }
}
