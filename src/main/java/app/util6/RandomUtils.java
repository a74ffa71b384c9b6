package app.util6;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class RandomUtils {
    public static SecureRandom instance;

    /**
     * Returns 16 bytes. The generator is created once and reused, using getInstanceStrong from API
     * 26, which may block.
     */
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
            LogUtils.logInfo("" + e.getMessage());

        }
        return result;
    }
}
