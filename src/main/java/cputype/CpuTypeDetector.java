/*
 * Classifies the device by reading /proc/cpuinfo and returns "f16" or "f32". The first line
 * containing "CPU part" is split at its colon, and the trimmed value is looked up in CPU_PART_IDS,
 * which the static initializer fills. A match returns "f16". A missing file, a missing or empty
 * value, an unknown id or a read error each give "f32".
 */
package cputype;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import logging.Logger;

/**
 * Cpu type detector
 */
public final class CpuTypeDetector {
    /**
     * Lookup is exact string equality, so an id only matches when its case and its "0x" prefix are
     * the same as the text in cpuinfo.
     */
    public static final HashSet CPU_PART_IDS = new HashSet();

    /**
     * Returns "f16" if the "CPU part" entry of /proc/cpuinfo is a known id, else "f32".
     */
    public static String getPhoneType() {
        File f = new File("/proc/cpuinfo");
        // Without the file, nothing is opened and the default answer is returned at once.
        if (!f.exists()) {
            return "f32";
        }
        FileInputStream inputStream = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;

        try {
            inputStream = new FileInputStream(f);
            isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(isr);
            String line;
            // Only the first "CPU part" line decides the result, and later lines for other cores
            // are never read.
            while ((line = reader.readLine()) != null) {
                if (line.contains("CPU part")) {
                    // For example, "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05", and
                    // trimming leaves "0xd05", which is in the set, so the result is "f16".
                    String[] parts = line.trim().split(":");
                    if (parts.length >= 2) {
                        String cpuPart = parts[1].trim();
                        return CPU_PART_IDS.contains(cpuPart) ? "f16" : "f32";
                    }
                    // A matching line with nothing after a colon gives "f32" instead of searching
                    // further.
                    return "f32";
                }
            }
            return "f32";
        } catch (IOException e) {
            Logger.e("getPhoneType get stream failed: " + e.getMessage());
        } finally {
            // This runs after the returns inside try too. Each close has its own try, so a failure
            // on one stream still lets the others be closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.e("getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    Logger.e("getPhoneType close stream failed: " + e.getMessage());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.e("getPhoneType close stream failed: " + e.getMessage());
                }
            }
        }
        // Only reached after an IOException has been logged.
        return "f32";
    }

    static {
        CPU_PART_IDS.add("0x803");
        CPU_PART_IDS.add("0x805");
        CPU_PART_IDS.add("0xd05");
        CPU_PART_IDS.add("0x802");
        CPU_PART_IDS.add("0x804");
        CPU_PART_IDS.add("0xd01");
        CPU_PART_IDS.add("0xd40");
        CPU_PART_IDS.add("0xd41");
        CPU_PART_IDS.add("0xd44");
        CPU_PART_IDS.add("0xd0a");
        CPU_PART_IDS.add("0xd0b");
        CPU_PART_IDS.add("0xd0d");
    }
}
