// Stands in for the video-editor SDK core's hash helper: a digest as lowercase hex.
package com.huawei.hms.videoeditor.common.utils;

public final class HashUtils {
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
