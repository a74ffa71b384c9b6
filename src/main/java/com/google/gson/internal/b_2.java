/*
 * Parses and reads JSON with org.json and hashes text into a storage key. The readers return null
 * instead of throwing, and the hash turns its checked exception into an unchecked one.
 */
package com.google.gson.internal;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's JSON helpers, merged by R8 under this name: each returns null where the text or key
 * doesn't hold what is asked for.
 */
public final class b_2 {
    public static JSONObject o(String json) {
        // Null and empty text return null before parsing, and malformed JSON is caught as well, so
        // callers only need to check for null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String n(JSONObject object, String key) {
        // has is checked first so that a missing key gives null rather than optString's empty
        // string.
        return object.has(key) ? object.optString(key) : null;
    }

    public static JSONArray e(JSONObject object, String key) {
        // optJSONArray gives null when the key is missing or holds something other than an array.
        return object.optJSONArray(key);
    }

    /**
     * The key a text is stored under: its SHA-256 as lowercase hex.
     */
    public static String t(String text) {
        try {
            // SHA-256 gives 32 bytes, so the key is 64 hex characters; the text is hashed as
            // UTF-8, and a null text throws NullPointerException.
            return com.huawei.hms.videoeditor.common.utils.HashUtils.bytesToHex(java.security.MessageDigest
                    .getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static StringBuilder d(String text) {
        return new StringBuilder(text);
    }

    /** Logs the message begun in the builder with the failure's message. */
    public static void g(Exception e, StringBuilder builder) {
        // Appends to the caller's builder, so that builder is changed; a null message is appended
        // as "null".
        logging.Logger2.error(builder.append(e.getMessage()).toString());
    }
}
