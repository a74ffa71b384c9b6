/*
 * The digest is SHA-256, which every Java platform must support, so the empty-string fallback is
 * not reached in practice.
 */
package hashing;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.common.math.f_2;

public final class FontUtils {
    /** The SHA-256 of the text's UTF-8 bytes, in hex; "" when the digest is missing. */
    public static String hashString(String text) {
        try {
            // The text must not be null, because getBytes is called on it directly.
            return f_2.m(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
