package androidx.core.graphics;

/**
 * The SDK's string helper that R8 moved under this name: ends a toString().
 */
public final class ToStringEnd {
    public static String a(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
