/*
 * Picks the label "f16" or "f32" by reading /proc/cpuinfo and checking the first "CPU part" entry
 * against a fixed set of part codes. The static block fills that set once when the class loads.
 * getPhoneType opens the file through a chain of three readers and scans it line by line,
 * returning on the first matching line. A missing file, an I/O error, a line without a colon or no
 * such entry at all each give "f32".
 */
package app.device;

import androidx.concurrent.futures.b_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import app.util3.AppUtils;
import logging.Logger2;

public final class PhoneTypeDetector {
    /**
     * Entries are compared with the trimmed text after the colon, so a code only matches if
     * written exactly as the file prints it, including case and the "0x" prefix.
     */
    public static final HashSet<String> knownCpuParts = new HashSet<>();

    static {
        b_2.g(knownCpuParts, "0x803", "0x805", "0xd05", "0x802");
        b_2.g(knownCpuParts, "0x804", "0xd01", "0xd40", "0xd41");
        b_2.g(knownCpuParts, "0xd44", "0xd0a", "0xd0b", "0xd0d");
    }

    /**
     * Returns "f16" when the first "CPU part" in /proc/cpuinfo is one of the known parts, otherwise "f32".
     */
    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        // Without the file, nothing is opened and the result is "f32".
        if (!file.exists()) {
            return "f32";
        }

        FileInputStream fis = null;
        InputStreamReader reader = null;
        BufferedReader bReader = null;
        String s;

        try {
            fis = new FileInputStream(file);
            reader = new InputStreamReader(fis, StandardCharsets.UTF_8);
            bReader = new BufferedReader(reader);
            while ((s = bReader.readLine()) != null) {
                // Only the first line containing "CPU part" decides the result; entries for later
                // cores are never read.
                if (s.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05", which
                    // trims to "0xd05", a known part, giving "f16".
                    String[] line = s.trim().split(":");
                    if (line.length < 2) {
                        // A line with no value leaves the loop, and the method ends in the final
                        // "f32" after the streams are closed.
                        break;
                    }
                    String cpuPart = line[1].trim();
                    if (knownCpuParts.contains(cpuPart)) {
                        // Returning from inside the try still runs the finally block, so the
                        // streams are closed on every path.
                        return "f16";
                    } else {
                        return "f32";
                    }
                }
            }
        } catch (IOException e) {
            Logger2.log("getPhoneType get stream failed: " + e.getMessage());
        } finally {
            // Each close has its own try, so a failure while closing one stream does not stop the
            // other two from being closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, AppUtils.newStringBuilder("getPhoneType close stream failed: "));
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, AppUtils.newStringBuilder("getPhoneType close stream failed: "));
                }
            }
            if (bReader != null) {
                try {
                    bReader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, AppUtils.newStringBuilder("getPhoneType close stream failed: "));
                }
            }
        }
        return "f32";
    }
}
