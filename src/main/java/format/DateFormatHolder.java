/*
 * Keeps the pattern in one place and leaves the locale to the caller; both are handed to
 * DateFormatter.
 */
package format;

import java.text.DateFormat;
import java.util.Locale;

import app.util6.DateFormatter;

/**
 * The format of the materials' update times (yyyyMMddHHmmss), the one the request executor parses
 * them back with.
 */
public final class DateFormatHolder {
    public static DateFormat getFormat(Locale locale) {
        return DateFormatter.getDateFormat("yyyyMMddHHmmss", locale);
    }
}
