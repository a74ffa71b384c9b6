/*
 * Picks the string "f16" or "f32" by reading /proc/cpuinfo and matching the first "CPU part" value
 * against a fixed set of part ids; getPhoneType returns "f32" whenever the file is missing, cannot
 * be read, has a malformed line or has no such line at all.
 */
package cpu;

import androidx.concurrent.futures.b_2;

import com.welsalia.common.StringUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import logging.Logger2;

public final class CpuTypeDetector {

    // "CPU part" ids from /proc/cpuinfo for which "f16" is reported
    public static final HashSet knownCpuParts = new HashSet();

    static {
        // The twelve ids across these three calls are fixed when the class loads, and getPhoneType
        // only reads the set after that.
        b_2.g(knownCpuParts, "0x803", "0x805", "0xd05", "0x802");
        b_2.g(knownCpuParts, "0x804", "0xd01", "0xd40", "0xd41");
        b_2.g(knownCpuParts, "0xd44", "0xd0a", "0xd0b", "0xd0d");
    }

    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream stream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            stream = new FileInputStream(file);
            reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(reader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Only the first matching line decides the result, so part lines for later cores
                // are never looked at.
                if (line.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05", and the
                    // trimmed value "0xd05" gives "f16".
                    String[] parts = line.trim().split(":");
                    if (parts.length < 2) {
                        return "f32";
                    }
                    String cpuPart = parts[1].trim();
                    return knownCpuParts.contains(cpuPart) ? "f16" : "f32";
                }
            }
            return "f32";
        } catch (IOException e) {
            Logger2.info("getPhoneType get stream failed: " + e.getMessage());
            return "f32";
        } finally {
            // Each of the three objects is closed on its own, and each close failure is caught, so
            // one failure does not stop the later closes or change the value already returned.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
        }
    }
}
