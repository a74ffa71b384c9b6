/*
 * Joins the three parts into one password and asks the platform's key factory for length bytes,
 * with the iteration count fixed.
 */
package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Derives a key from three secret parts and a salt with PBKDF2, over HMAC-SHA256 where the
 * platform has it (sha256) and HMAC-SHA1 otherwise. An empty array when the platform refuses.
 */
public final class KeyDerivation {
    private static final int ITERATIONS = 10000;

    public static byte[] derive(String first, String second, String third, byte[] salt, int length, boolean sha256) {
        // Only the joined text matters: the parts "ab", "c", "" give the same key as "a", "bc",
        // "".
        char[] password = (first + second + third).toCharArray();
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(sha256 ? "PBKDF2WithHmacSHA256" : "PBKDF2WithHmacSHA1");
            // PBEKeySpec takes the key length in bits, so a length of 32 asks for 256 bits and
            // yields 32 bytes.
            return factory.generateSecret(new PBEKeySpec(password, salt, ITERATIONS, length * 8)).getEncoded();
        } catch (GeneralSecurityException e) {
            return new byte[0];
        }
    }
}
