package app.analytics.core;

public final class LengthValidator {
    /** Whether the text is set and at most limit characters long. */
    public static boolean isWithinLimit(String text, int limit) {
        return text != null && text.length() <= limit;
    }
}
