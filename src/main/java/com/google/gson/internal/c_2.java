/*
 * Keeps one 16-byte AES key per install in a private file and caches it in a static field; b seals
 * text with AES-GCM and f opens it, both under that key. The other helpers close streams quietly,
 * print errors and stamp a cache file's time. a must run only after CommonUtils.init has set the
 * context.
 */
package com.google.gson.internal;

import android.util.Base64;

import app.util.CommonUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's merged helpers of this name: the cipher of the stored values (AES-GCM under a key that
 * is made once per install and kept in the app's private files, the context being the one given to
 * CommonUtils.init), and closing a stream quietly.
 */
public final class c_2 {
    private static final String KEY_FILE = "stored_values.key";
    private static final int IV_LENGTH = 12;
    /**
     * Cached after the first load and guarded by a's synchronized, so two threads never make two
     * different keys.
     */
    private static byte[] key;

    /**
     * The install's key, read from the private files, or made and written there on first use.
     */
    public static synchronized byte[] a() throws IOException {
        if (key == null) {
            File file = new File(CommonUtils.appContext.getFilesDir(), KEY_FILE);
            byte[] bytes = new byte[16];
            // Only a file of exactly 16 bytes is read; a missing file has length 0, and a file of
            // any other length is replaced with a new key.
            if (file.length() == bytes.length) {
                try (FileInputStream in = new FileInputStream(file)) {
                    // A single read that returns fewer bytes counts as a failure; the read is not
                    // retried.
                    if (in.read(bytes) != bytes.length) {
                        throw new IOException("short key file");
                    }
                }
            } else {
                new SecureRandom().nextBytes(bytes);
                // Opening the stream truncates the old file first, so a key file of the wrong size
                // is overwritten.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            // Set only after the read or write succeeded, so an IOException leaves key null and
            // the next call tries again.
            key = bytes;
        }
        return key;
    }

    /**
     * Encrypts text; the result is Base64 of a fresh IV followed by the cipher text.
     */
    public static String b(byte[] key, String text) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        // copyOf pads the IV array with zeros to the full length, and the sealed bytes then fill
        // it from index 12; e.g. a 5-byte text seals to 21 bytes, giving 33 in all.
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Decrypts what b wrote; text that is not such a cipher text throws.
     */
    public static String f(byte[] key, String text) throws GeneralSecurityException {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        // Twelve bytes or fewer hold no cipher text, so they are refused before any cipher is
        // made.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("not a cipher text");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, in, 0, IV_LENGTH));
        // A wrong key or altered text throws AEADBadTagException in doFinal, which passes to the
        // caller; malformed Base64 throws IllegalArgumentException at the decode instead.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    /**
     * Closes a stream without failing.
     */
    public static void h(Closeable closeable) {
        // Null is accepted so callers can close in a finally block without checking first.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that fails to close
        }
    }

    /** Reports a failure on the error stream, with its stack trace. */
    public static void l(String message, Throwable th) {
        System.err.println(message);
        // The stack trace follows the message on the error stream.
        th.printStackTrace();
    }

    /**
     * Notes that the answer cached under the key was just written: its file counts as new from now.
     */
    public static void e(String cacheKey, String text) {
        // Only the time kept in the store's map is updated; the file on disk is left as it is.
        java.io.File file = render2.RequestStore.instance.store.getFile(cacheKey);
        render2.RequestStore.instance.store.lastModifiedByFile.put(file, System.currentTimeMillis());
    }
}
