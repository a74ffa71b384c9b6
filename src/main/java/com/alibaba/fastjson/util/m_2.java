/*
 * Groups unrelated static helpers: four log wrappers that put a tag in front, Base64 coding,
 * joining an IV to cipher text, unwrapping a key from a padded AES-CBC block, null-or-empty tests,
 * and AES-GCM sealing of text. p writes the format that i reads: unwrapped Base64 of a 12-byte
 * random IV, followed by the sealed bytes with their 16-byte tag.
 */
package com.alibaba.fastjson.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util6.LogUtils;

/**
 * The download code's log lines under a tag (its builders also keep an instance), and the key
 * store's encoding and unwrapping of keys, and the cache's encryption of the answers it keeps.
 */
public final class m_2 {
    public static void y(String tag, String message) {
        LogUtils.logInfo(tag + ": " + message);
    }

    public static void u(String tag, String message) {
        LogUtils.logInfo(tag + ": " + message);
    }

    public static void I(String tag, String message) {
        LogUtils.logInfo(tag + ": " + message);
    }

    public static void I(String tag, String message, Throwable error) {
        // The error is appended through its toString, so no stack trace is logged.
        LogUtils.logInfo(tag + ": " + message + ": " + error);
    }

    /**
     * The bytes as Base64 text, with Base64's flags.
     */
    public static String s(int flags, byte[] data) {
        // Takes flags before data, the reverse of Base64.encodeToString's order.
        return Base64.encodeToString(data, flags);
    }

    /**
     * The bytes of Base64 text.
     */
    public static byte[] n(byte[] base64) {
        // Decodes with DEFAULT flags, which accept line breaks; malformed input throws
        // IllegalArgumentException.
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * The IV followed by the cipher text.
     */
    public static byte[] t(byte[] iv, byte[] cipherText) {
        // The result is as long as both inputs together; e.g. a 12-byte IV and 30 cipher bytes
        // give 42, with the cipher text starting at index 12.
        byte[] joined = new byte[iv.length + cipherText.length];
        System.arraycopy(iv, 0, joined, 0, iv.length);
        System.arraycopy(cipherText, 0, joined, iv.length, cipherText.length);
        return joined;
    }

    /**
     * Unwraps a key that AesKeyManager wrapped: the 16-byte IV and the AES/CBC cipher text of a
     * 256-byte block whose byte 1 holds the key's length and whose key starts at byte 128. Gives
     * no bytes when the key does not open it.
     */
    public static byte[] m(byte[] ivAndCipherText, byte[] key) {
        // At least 17 bytes are needed: 16 for the IV plus some cipher text. A null or empty key
        // is refused before any cipher work.
        if (ivAndCipherText == null || ivAndCipherText.length <= 16 || key == null || key.length == 0) {
            return new byte[0];
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(ivAndCipherText, 0, 16));
            // Decryption starts at offset 16, so the IV is never treated as cipher text.
            byte[] block = cipher.doFinal(ivAndCipherText, 16, ivAndCipherText.length - 16);
            int length = block[1] & 0xff;
            // Example: a 256-byte block with byte 0 zero and byte 1 equal to 32 gives the 32 bytes
            // at 128 to 159. A length of at most 128 keeps the copy inside the block.
            if (block.length != 256 || block[0] != 0 || length > 128) {
                return new byte[0];
            }
            byte[] unwrapped = new byte[length];
            System.arraycopy(block, 128, unwrapped, 0, length);
            return unwrapped;
        } catch (GeneralSecurityException | RuntimeException e) {
            LogUtils.logInfo("unwrap key failed: " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * True for null or empty text.
     */
    public static boolean z(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for text that is neither null nor empty.
     */
    public static boolean A(String text) {
        return !z(text);
    }

    /**
     * The text encrypted with AES/GCM under the key, as Base64 of the 12-byte IV followed by the
     * cipher text; null when it can't be encrypted.
     */
    public static String p(String text, byte[] key) {
        try {
            byte[] iv = new byte[12];
            // A fresh random IV on every call means the same text encrypts differently each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            // NO_WRAP keeps the Base64 on one line, matching how i decodes it.
            return Base64.encodeToString(t(iv, cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))), Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            LogUtils.logInfo("encrypt failed: " + e.getMessage());
            // Failure gives null rather than an empty string, e.g. for a key that is not 16, 24 or
            // 32 bytes long, or for a null text.
            return null;
        }
    }

    /**
     * The text that p encrypted under the key, or null when the key does not open it.
     */
    public static String i(String encrypted, byte[] key) {
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV, as p writes them; both sides use a 128-bit tag.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            // GCM checks the tag in doFinal, so altered data or the wrong key throws
            // AEADBadTagException, which gives null here.
            return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            LogUtils.logInfo("decrypt failed: " + e.getMessage());
            return null;
        }
    }
}
