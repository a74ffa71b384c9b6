/*
 * Decrypts a payload whose first 32 characters are taken as the IV and whose rest is the
 * ciphertext, through EditorUtils.aesDecrypt, and reads the plaintext as UTF-8.
 */
package app.analytics.core;

import android.util.Pair;

import time.EditorUtils;

import java.nio.charset.Charset;

public final class CryptoUtils {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    public static String decryptString(String payload, String keyHex) {
        Pair<byte[], String> envelope;

        // --- Step 1: Split into IV + ciphertext ---
        if (payload != null && payload.length() >= 32) {
            String ivHex = payload.substring(0, 32);
            String cipherHex = payload.substring(32);

            byte[] iv = com.google.common.math.f_2.t(ivHex);
            envelope = new Pair<>(iv, cipherHex);
        } else {
            envelope = new Pair<>(new byte[0], payload);
        }

        // --- Step 2: Decrypt hex ciphertext with the hex key ---
        byte[] plaintxtext =
                EditorUtils.aesDecrypt(
                        com.google.common.math.f_2.t(envelope.second),
                        com.google.common.math.f_2.t(keyHex),
                        envelope.first
                );

        // The bytes are decoded as UTF-8 whatever the platform default charset is.
        return new String(plaintxtext, utf8Charset);
    }
}
