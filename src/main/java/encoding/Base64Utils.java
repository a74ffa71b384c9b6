/*
 * Encodes text with the JDK Base64 encoder and fixes the charset to UTF-8, so the output does not
 * depend on the platform's default charset.
 */
package encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class Base64Utils {
    /** The text's UTF-8 bytes in Base64; null stays null. */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
