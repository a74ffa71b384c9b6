/*
 * Keeps an AES work key that is stored only in encrypted form in the preference file AesKeyPref.
 * getOrCreateAesKey loads a random value from preferences, or creates and stores one, and hashes
 * it with SHA-256 into a root key. It then either decrypts the stored encrypted work key with that
 * root key, or generates a new 128-bit AES key, encrypts it through buildEncWorkKey and stores the
 * result. Both preference names come from the two SparseArrays, each holding the single slot
 * SUPPORT_NUM. A null or empty key leads to one retry with the work-key slot cleared.
 */
package app.network;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.util.m_2;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util3.AppUtils;
import crypto.RandomBytes;
import grs.GrsState;
import log.LogUtil;
import prefs.PreferenceHelper;
import time.EditorUtils;

public final class AesKeyManager {
    private static final String PREFS_FILE = "AesKeyPref";

    /**
     * Each map is filled in the static block with one entry at index SUPPORT_NUM, which is the
     * only index this class reads.
     */
    public static final SparseArray<String> randomKeyPrefKeys = new SparseArray<>(1);
    public static final SparseArray<String> workKeyPrefKeys = new SparseArray<>(1);

    private static final int SUPPORT_NUM = 1;

    /**
     * Set to 0 on every entry to getOrCreateAesKey and raised after the nested retry returns; the
     * retry runs only while it is below 1.
     */
    public static int retryCount = 0;

    private static final class PrefLoader {

        /**
         * Writes one string and calls apply, which updates the in-memory preferences at once and
         * saves to disk in the background. A missing preferences object is skipped and any
         * exception is only logged, so callers cannot see a failed write.
         */
        public static void put(String fileName, String key, String id) {
            try {
                SharedPreferences sp = PreferenceHelper.getPreferences(fileName);
                if (sp != null) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(key, id);
                    editor.apply();
                }
            } catch (Exception e) {
                LogUtil.logError("put failed.", e);
            }
        }
    }

    static {
        randomKeyPrefKeys.put(1, "AES_RANDOM_COMMON");
        workKeyPrefKeys.put(1, "AES_EN_WORKKEY_COMMON");
    }

    /**
     * 获取AES密钥
     *
     * @return AES密钥
     */
    public static byte[] getOrCreateAesKey() {
        retryCount = 0;
        String kR1;
        String deviceID = null;
        // With deviceID null, the root key comes from a random value kept under AES_RANDOM_COMMON.
        // On first use that value is created through RandomBytes and m_2.x and saved.
        if (TextUtils.isEmpty(deviceID)) {
            String randomBase64Key = GrsState.getString(PREFS_FILE, randomKeyPrefKeys.get(
                SUPPORT_NUM), "");
            if (TextUtils.isEmpty(randomBase64Key)) {
                kR1 = m_2.x(RandomBytes.generate());
                PrefLoader.put(PREFS_FILE, randomKeyPrefKeys.get(
                    SUPPORT_NUM), kR1);
            } else {
                byte[] b = m_2.j(randomBase64Key);
                kR1 = m_2.x(b);
            }
        } else {
            kR1 = null;
        }
        String keyMaterial = kR1 + deviceID;
        // SHA-256 digest of the key material; the result is used as the root key
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA256");
        } catch (NoSuchAlgorithmException e) {
            LogUtil.logError("KeyGen", e);
        }
        // If no SHA256 digest can be obtained, the root key stays empty, and buildEncWorkKey then
        // returns an empty array because it rejects an empty root key.
        byte[] k_r_dev = new byte[0];
        if (messageDigest != null) {
            k_r_dev = messageDigest.digest(AppUtils.toUtf8Bytes(keyMaterial));
        }

        byte[] aesKey;
        if (!TextUtils.isEmpty(deviceID)) {
            aesKey = EditorUtils.aesDecryptPayload(m_2.k(AppUtils.toUtf8Bytes(deviceID)), k_r_dev);

        } else {
            String encWorkKey = GrsState.getString(PREFS_FILE, workKeyPrefKeys.get(
                SUPPORT_NUM), "");
            // No stored work key, as on first use or after the retry below clears it. A new
            // 128-bit (16-byte) AES key is generated, and only its encrypted form, produced under
            // the root key, is saved.
            if (TextUtils.isEmpty(encWorkKey)) {
                try {
                    KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                    keyGen.init(128);

                    aesKey = keyGen.generateKey().getEncoded();
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.logError("KeyGen", e);
                    aesKey = new byte[0];
                }
                byte[] encrypted = buildEncWorkKey(k_r_dev, aesKey);
                PrefLoader.put(PREFS_FILE, workKeyPrefKeys.get(
                    SUPPORT_NUM), m_2.x(encrypted));
            } else {
                // The stored text is converted with m_2.k and decrypted under the root key; a null
                // or empty result falls through to the retry below.
                byte[] keyed = m_2.k(AppUtils.toUtf8Bytes(encWorkKey));
                aesKey = EditorUtils.aesDecryptPayload(keyed, k_r_dev);
            }
        }
        // 出现异常，先清除本地的密钥，再递归获取密钥
        if ((aesKey == null || aesKey.length == 0) && retryCount < 1) {
            // Clearing the encrypted work key makes the nested call take the generate branch, so
            // it returns a newly created key instead of decrypting the same data again.
            PrefLoader.put(PREFS_FILE,
                workKeyPrefKeys.get(SUPPORT_NUM), "");
            aesKey = getOrCreateAesKey();
            retryCount++;
        }
        return aesKey;
    }

    /**
     * Encrypts the work key with the root key; the result is the IV followed by the cipher text,
     * or an empty array on failure.
     */
    private static byte[] buildEncWorkKey(byte[] rootKey, byte[] workKey) {
        // The work key must fit in the upper 128 bytes of a 256-byte block and the root key must
        // be non-empty; otherwise nothing is encrypted.
        if (workKey != null && workKey.length != 0 && rootKey.length != 0
            && workKey.length <= 128) {
            // Layout: byte 0 is 0, byte 1 holds the key length, the key starts at byte 128 and
            // everything else is zero. For a 16-byte key, plain[1] is 16 and bytes 128 to 143 hold
            // the key. Because 256 is a multiple of the 16-byte AES block, PKCS7 padding adds one
            // full block and the cipher text is 272 bytes.
            byte[] plain = new byte[256];
            System.arraycopy(workKey, 0, plain, 128, workKey.length);

            plain[0] = 0;
            plain[1] = (byte) workKey.length;

            // A fresh IV is made on every call and placed before the cipher text, so the reader
            // can take it back out.
            byte[] iv = RandomBytes.generate();
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            // A SHA-256 root key is 32 bytes, so this encrypts with AES-256.
            SecretKeySpec keySpec = new SecretKeySpec(rootKey, "AES");

            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);

                byte[] temp = cipher.doFinal(plain);
                return EditorUtils.concatBytes(iv, temp);
            } catch (NoSuchPaddingException
                | InvalidKeyException
                | IllegalBlockSizeException
                | BadPaddingException
                | InvalidAlgorithmParameterException e) {
                LogUtil.logError("KeyGen", e);

            } catch (NoSuchAlgorithmException e) {
                LogUtil.logError("NoSuchAlgorithmException", e);

            } catch (Exception e) {
                LogUtil.logError("KeyGen", e);
            }
        }

        // Every rejected input and every cipher failure ends here with an empty array, whose
        // encoded form the caller still saves.
        return new byte[0];
    }
}
