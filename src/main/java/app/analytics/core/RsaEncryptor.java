/*
 * Encrypts bytes with a public key through a javax.crypto Cipher in encrypt mode. It returns an
 * empty array instead of throwing when the key is null or any of the listed cipher errors occurs.
 */
package app.analytics.core;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
    /**
     * Always 0. The static block also looks up the UTF-8 charset without keeping it.
     */
    public static final int version;

    static {
        version = 0;
        Charset.forName("UTF-8");
    }

    public static byte[] rsaEncrypt(byte[] data, PublicKey publicKey) {
        try {
            if (publicKey == null) {
                // A null key is signalled through an exception that is caught below, so callers
                // get the same empty array as for a cipher failure and must check its length.
                throw new UnsupportedEncodingException("The loaded public key is null");
            }
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] buf = cipher.doFinal(data);
            return buf;
        }
        catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException generalSecurityException) {
            return new byte[0];
        }
    }

}
