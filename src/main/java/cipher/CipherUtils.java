/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding.
 */
package cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtils {
    /** AES/CBC/PKCS5 under the first 16 bytes of the key; an empty array when it fails. */
    public static byte[] encrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // SecretKeySpec takes key bytes 0 to 15, so a 32-byte key gives AES-128 on its first
            // half. A key shorter than 16 bytes throws IllegalArgumentException, which this catch
            // does not handle.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Any successful result is at least one 16-byte block, so a zero length marks a
            // failure.
            return new byte[0];
        }
    }
}
