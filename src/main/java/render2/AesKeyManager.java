/*
 * Produces the AES work key kept in the "AesKeyPref" preferences. getWorkKey loads or creates a
 * root value stored under AES_RANDOM_COMMON and hashes it with SHA-256 into a wrapping key. It
 * then either unwraps the work key stored under AES_EN_WORKKEY_COMMON, or generates a new 128-bit
 * key, wraps it with AES-CBC and stores the wrapped form. The static retryCount is shared by every
 * call and by the recursive retry, and it is reset on entry. Failed preference writes are logged
 * and do not stop the method from returning.
 */
package render2;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import app.util6.LogUtils;
import app.util6.RandomUtils;
import analytics.Analytics;
import time.EditorUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesKeyManager {
    public static final SparseArray<String> randomKeyNames = new SparseArray<>(1);
    /**
     * Read by the retry check at the end of getWorkKey and set back to 0 on every entry, including
     * the recursive one.
     */
    public static int retryCount = 0;
    public static final SparseArray<String> workKeyNames;

    static {
        // Both name tables are looked up only by slot 1, which is the only slot filled here.
        randomKeyNames.put(1, "AES_RANDOM_COMMON");
        workKeyNames = new SparseArray<>(1);
        workKeyNames.put(1, "AES_EN_WORKKEY_COMMON");
    }

    /**
     * Returns the unwrapped work key bytes, or an empty or null array when no key could be
     * obtained.
     */
    public static byte[] getWorkKey() {
        retryCount = 0;
        String rootKey;
        if (TextUtils.isEmpty(null)) {
            String randomKey = Analytics.getString("AesKeyPref", randomKeyNames.get(1), "");
            // An empty stored value means first use: random bytes go through m_2.s and the result
            // is persisted, so later calls derive the same wrapping key.
            if (TextUtils.isEmpty(randomKey)) {
                rootKey = com.alibaba.fastjson.util.m_2.s(0, RandomUtils.randomBytes());
                String randomKeyName = randomKeyNames.get(1);
                try {
                    SharedPreferences prefs = PrefsProvider.getPrefs("AesKeyPref");
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(randomKeyName, rootKey);
                        // apply() queues the disk write, and this call keeps using the in-memory
                        // rootKey.
                        editor.apply();
                    }
                } catch (Exception e) {
                    LogUtils.logThrowable("put failed.", e);
                }
            } else {
                byte[] decode;
                try {
                    // A value that fails Base64 decoding is logged and treated as zero bytes
                    // instead of aborting key derivation.
                    decode = Base64.decode(randomKey, Base64.DEFAULT);
                } catch (Exception e2) {
                    EditorUtils.appendExceptionLog(e2, new StringBuilder().append(e2.getClass().getSimpleName()).append(" , message2 : "));
                    decode = new byte[0];
                }
                rootKey = com.alibaba.fastjson.util.m_2.s(0, decode);
            }
        } else {
            rootKey = null;
        }
        byte[] workKey = new byte[0];
        try {
            // The SHA-256 digest is 32 bytes, so the SecretKeySpec built from it is an AES-256
            // key. If the algorithm is missing, workKey stays empty and the length check below
            // skips wrapping a newly generated key.
            workKey = MessageDigest.getInstance("SHA256").digest(EditorUtils.stringToUtf8Bytes(rootKey + ((String) null)));
        } catch (NoSuchAlgorithmException e22) {
            LogUtils.logThrowable("KeyGen", e22);
        }
        /* 是否有工作密钥 **/
        boolean workKeyEmpty = TextUtils.isEmpty(null);
        byte[] workKeyDecrypt;
        if (!workKeyEmpty) {
            workKeyDecrypt = com.alibaba.fastjson.util.m_2.m(com.alibaba.fastjson.util.m_2.n(EditorUtils.stringToUtf8Bytes(null)), workKey);
        } else {
            // 加密工作密钥
            String workKeyEnc = Analytics.getString("AesKeyPref", workKeyNames.get(1), "");
            if (TextUtils.isEmpty(workKeyEnc)) {
                try {
                    KeyGenerator aes = KeyGenerator.getInstance("AES");
                    // The SecureRandom is cached in RandomUtils.instance. API 26 and later uses
                    // getInstanceStrong, and older versions use SHA1PRNG.
                    SecureRandom random = RandomUtils.instance;
                    if (random == null) {
                        if (Build.VERSION.SDK_INT >= 26) {
                            random = SecureRandom.getInstanceStrong();
                        } else {
                            random = SecureRandom.getInstance("SHA1PRNG");
                        }
                        RandomUtils.instance = random;
                    }
                    aes.init(128, random);
                    workKeyDecrypt = aes.generateKey().getEncoded();
                } catch (NoSuchAlgorithmException e2) {
                    LogUtils.logThrowable("KeyGen", e2);
                    workKeyDecrypt = new byte[0];
                }
                byte[] encryptedKey = new byte[0];
                // The key must fit in the upper 128 bytes of the block, and wrapping needs a
                // non-empty derived key.
                if (workKeyDecrypt != null && workKeyDecrypt.length != 0 && workKey.length != 0 && workKeyDecrypt.length <= 128) {
                    // In the block, byte 0 is 0, byte 1 holds the key length, the key starts at
                    // offset 128 and everything else stays zero. A 16-byte key sets byte 1 to 16
                    // and fills bytes 128 to 143.
                    byte[] keyBlock = new byte[256];
                    System.arraycopy(workKeyDecrypt, 0, keyBlock, 128, workKeyDecrypt.length);
                    keyBlock[0] = (byte) 0;
                    keyBlock[1] = (byte) workKeyDecrypt.length;
                    byte[] iv = RandomUtils.randomBytes();
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                    SecretKeySpec secretKeySpec = new SecretKeySpec(workKey, "AES");
                    try {
                        // 256 input bytes are a whole number of 16-byte blocks, so PKCS7 adds a
                        // full padding block and the ciphertext is 272 bytes. The ciphertext is
                        // passed with the IV to m_2.t.
                        Cipher instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
                        instance.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                        encryptedKey = com.alibaba.fastjson.util.m_2.t(iv, instance.doFinal(keyBlock));
                    } catch (NoSuchAlgorithmException e3) {
                        LogUtils.logThrowable("NoSuchAlgorithmException", e3);
                    } catch (NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e4) {
                        LogUtils.logThrowable("KeyGen", e4);
                    } catch (Exception e5) {
                        LogUtils.logThrowable("KeyGen", e5);
                    }
                }
                String workKeyName = workKeyNames.get(1);
                // If generation or wrapping failed, encryptedKey is still the empty array when it
                // reaches m_2.s and is stored.
                String encodedWorkKey = com.alibaba.fastjson.util.m_2.s(0, encryptedKey);
                try {
                    SharedPreferences prefs = PrefsProvider.getPrefs("AesKeyPref");
                    if (prefs != null) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(workKeyName, encodedWorkKey);
                        editor.apply();
                    }
                } catch (Exception e6) {
                    LogUtils.logThrowable("put failed.", e6);
                }
            } else {
                // A stored wrapped key has its UTF-8 bytes passed through m_2.n, and then through
                // m_2.m with the derived key.
                workKeyDecrypt = com.alibaba.fastjson.util.m_2.m(com.alibaba.fastjson.util.m_2.n(EditorUtils.stringToUtf8Bytes(workKeyEnc)), workKey);
            }
        }
        // On failure the stored wrapped key is set to an empty string before the recursive call,
        // and that call's result is returned in place of the failed one.
        if ((workKeyDecrypt == null || workKeyDecrypt.length == 0) && retryCount < 1) {
            String workKeyName = workKeyNames.get(1);
            try {
                SharedPreferences prefs = PrefsProvider.getPrefs("AesKeyPref");
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString(workKeyName, "");
                    editor.apply();
                }
            } catch (Exception e6) {
                LogUtils.logThrowable("put failed.", e6);
            }
            workKeyDecrypt = getWorkKey();
            retryCount++;
        }
        return workKeyDecrypt;
    }
}
