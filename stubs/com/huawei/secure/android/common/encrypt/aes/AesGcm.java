// Stands in for the HMS secure library's AES-GCM helper (not served): the content encrypted under
// the key with a random 12-byte IV, given as the IV followed by the cipher text; null when it
// can't be encrypted.
package com.huawei.secure.android.common.encrypt.aes;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcm {
    private AesGcm() {
    }

    public static byte[] encrypt(byte[] content, byte[] key) {
        if (content == null || key == null || key.length == 0) {
            return null;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(content);
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
