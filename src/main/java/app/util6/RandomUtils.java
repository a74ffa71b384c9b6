/*
 * Produces random bytes and hex strings. The no-argument form lazily creates one shared
 * SecureRandom, using the strong instance on API 26 and later and SHA1PRNG below that. The counted
 * form builds a fresh SecureRandom on each call.
 */
package app.util6;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomUtils {
    public static SecureRandom instance;

    public static byte[] randomBytes() {
        byte[] result = new byte[16];
        try {
            if (instance == null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    instance = SecureRandom.getInstanceStrong();
                } else {
                    instance = SecureRandom.getInstance("SHA1PRNG");
                }
            }
            instance.nextBytes(result);
        } catch (NoSuchAlgorithmException e) {
            // When no algorithm is available, the failure is only logged and the buffer is
            // returned without being filled.
            LogUtils.logInfo("" + e.getMessage());

        }
        return result;
    }

    /**
     * Returns count random bytes as lowercase hex, so the text is twice as long.
     */
    public static String randomString(int count) {
        StringBuilder builder = new StringBuilder();
        for (byte b : randomBytes(count)) {
            // Each byte is masked to 0–255, giving two digits: count 2 yields four characters,
            // such as "0af3".
            builder.append(String.format("%02x", b & 255));
        }
        return builder.toString();
    }

    public static byte[] randomBytes(int count) {
        byte[] result = new byte[count];
        // This path does not touch the shared instance or its algorithm choice.
        new SecureRandom().nextBytes(result);
        return result;
    }
}
