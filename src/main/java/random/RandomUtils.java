/*
 * Makes random strings and byte arrays from one shared SecureRandom.
 */
package random;

import java.security.SecureRandom;

public final class RandomUtils {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Each character is drawn with equal chance from the 62 in CHARS. A length of 0 gives an empty
     * string, and a negative length throws NegativeArraySizeException.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /**
     * Fills a fresh array of the given length, so each call gets its own bytes.
     */
    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
