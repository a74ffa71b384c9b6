/*
 * Provides a lazily loaded key for privacy data, kept in a double-checked singleton and cached in
 * memory after first use. getKey reads the value stored under Privacy_MY/PrivacyData and decrypts
 * it through KeyStoreUtils. With nothing stored, it creates a 16-character random key. When
 * keystore decryption yields nothing, it falls back to a key derived from four random parts kept
 * through PrefsEditor and decrypts with CryptoUtils. A key it creates or recovers is re-encrypted
 * with the keystore and saved through saveKey, which also records the save time.
 */
package app.analytics.core;

import android.text.TextUtils;

import java.io.File;

import j0.PrefsEditor;
import app.util6.RandomUtils;
import crypto.KeyDerivation;
import keystore.KeyStoreUtils;

public final class PrivacyKeyManager {
    public static PrivacyKeyManager instance = null;
    /**
     * The cached plaintext key; once it is non-empty, getKey returns it without touching storage.
     */
    public String key;
    /**
     * The fallback decryption key, derived once per instance and reused on later fallback
     * attempts.
     */
    public String salt;

    public static PrivacyKeyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyKeyManager.class) {
                if (instance == null) {
                    instance = new PrivacyKeyManager();
                }
            }
        }
        return instance;
    }

    public final String getKey() {
        if (TextUtils.isEmpty(this.key)) {
            String stored = PreferenceUtils.getString(com.google.common.primitives.ModelStrategy.i(), "Privacy_MY", "PrivacyData");
            String plainKey;
            if (TextUtils.isEmpty(stored)) {
                plainKey = RandomUtils.randomString(16);
                PrivacyKeyManager.saveKey(KeyStoreUtils.encrypt("analytics_keystore", plainKey));
            } else {
                // A stored value that the keystore decrypts successfully is used as it is and not
                // saved again.
                plainKey = KeyStoreUtils.decrypt("analytics_keystore", stored);
                if (TextUtils.isEmpty(plainKey)) {
                    // Derive a fallback key from the stored random parts and decrypt the stored value with it
                    if (TextUtils.isEmpty(this.salt)) {
                        PrefsEditor prefsEditor = new PrefsEditor();
                        long flashTime = PreferenceUtils.getLong(com.google.common.primitives.ModelStrategy.i(), "assemblyFlash");
                        String part1;
                        String part2;
                        String part3;
                        String part4;
                        // The random parts are regenerated when the stored assemblyFlash time is
                        // -1 or more than 31,536,000,000 ms old, which is 365 days; otherwise the
                        // stored parts are read back.
                        if (-1L == flashTime || System.currentTimeMillis() - flashTime > 31536000000L) {
                            part1 = RandomUtils.randomString(128);
                            prefsEditor.put("aprpap", part1);
                            part2 = RandomUtils.randomString(128);
                            prefsEditor.put("", part2);
                            part3 = RandomUtils.randomString(128);
                            prefsEditor.put("marfil", part3);
                            part4 = RandomUtils.randomString(128);
                            prefsEditor.put("", part4);
                            PreferenceUtils.putLong(com.google.common.primitives.ModelStrategy.i(), "assemblyFlash", System.currentTimeMillis());
                        } else {
                            part1 = prefsEditor.get("aprpap");
                            part2 = prefsEditor.get("");
                            part3 = prefsEditor.get("marfil");
                            part4 = prefsEditor.get("");
                        }
                        byte[] bytes1 = com.google.common.math.f_2.t(part1);
                        byte[] bytes2 = com.google.common.math.f_2.t(part2);
                        byte[] bytes3 = com.google.common.math.f_2.t(part3);
                        byte[] bytes4 = com.google.common.math.f_2.t("");
                        // The working length is the shortest of the four decoded arrays, so the
                        // extra bytes of any longer array are ignored.
                        int length = bytes1.length;
                        if (length > bytes2.length) {
                            length = bytes2.length;
                        }
                        if (length > bytes3.length) {
                            length = bytes3.length;
                        }
                        if (length > bytes4.length) {
                            length = bytes4.length;
                        }
                        char[] chars = new char[length];
                        for (int i = 0; i < length; ++i) {
                            // Each character is the XOR of the four bytes at the same position.
                            chars[i] = (char)(bytes1[i] ^ bytes2[i] ^ bytes3[i] ^ bytes4[i]);
                        }
                        // The XOR string goes to KeyDerivation.derive together with the decoded
                        // fourth part and a length argument of 16, and the result is kept as salt
                        // through f_2.m.
                        this.salt = com.google.common.math.f_2.m(KeyDerivation.derive(new String(chars), "", "", com.google.common.math.f_2.t(part4), 16, false));
                    }
                    // If the fallback decryption also yields nothing, a fresh random key replaces
                    // the lost one.
                    plainKey = CryptoUtils.decryptString(stored, this.salt);
                    if (TextUtils.isEmpty(plainKey)) {
                        plainKey = RandomUtils.randomString(16);
                    }
                    PrivacyKeyManager.saveKey(KeyStoreUtils.encrypt("analytics_keystore", plainKey));
                    // After re-saving, the directory at ModelStrategy.i().getFilesDir() is deleted
                    // through PrefsEditor.deleteDirectory.
                    String filesDir = com.google.common.primitives.ModelStrategy.i().getFilesDir().getPath() + "";
                    PrefsEditor.deleteDirectory(new File(filesDir));
                }
            }
            this.key = plainKey;
        }
        return this.key;
    }

    /**
     * Returns false and stores nothing for a null or empty value. Otherwise it writes the value
     * and stamps flashKeyTime with the current time.
     */
    public static boolean saveKey(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        PreferenceUtils.putString(com.google.common.primitives.ModelStrategy.i(), "Privacy_MY", "PrivacyData", value);
        PreferenceUtils.putLong(com.google.common.primitives.ModelStrategy.i(), "flashKeyTime", System.currentTimeMillis());
        return true;
    }
}
