/*
 * Picks the model precision by reading /proc/cpuinfo. The first line containing "CPU part"
 * decides: "f16" when the value after its colon is in cpuPartIds, "f32" otherwise. A missing file,
 * no such line, a line without a colon, or a read error all give "f32". The reader chain is closed
 * in the finally block on every path, including the early returns.
 */
package cpuinfo2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

import logging.Logger2;
import util.GrsState;

/**
 * 根据CPU型号选择模型精度（f16或f32）
 */
public final class PhoneTypeDetector {

    // 使用f16精度的CPU part ID列表
    public static final HashSet cpuPartIds = new HashSet<String>();

    static {
        // Filled once during class initialization. Matching is exact, case-sensitive string
        // equality against the trimmed value, so "0xD05" would not match "0xd05".
        cpuPartIds.add("0x803");
        cpuPartIds.add("0x805");
        cpuPartIds.add("0xd05");
        cpuPartIds.add("0x802");

        cpuPartIds.add("0x804");
        cpuPartIds.add("0xd01");
        cpuPartIds.add("0xd40");
        cpuPartIds.add("0xd41");

        cpuPartIds.add("0xd44");
        cpuPartIds.add("0xd0a");
        cpuPartIds.add("0xd0b");
        cpuPartIds.add("0xd0d");
    }

    public static String getPhoneType() {
        File sFile = new File("/proc/cpuinfo");
        if (!sFile.exists()) {
            return "f32";
        }

        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileInputStream = new FileInputStream(sFile);
            inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (!line.contains("CPU part")) {
                    continue;
                }

                // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05".
                // words[1].trim() is "0xd05", which is in the set, so the result is "f16".
                String[] words = line.trim().split(":");
                if (words.length < 2) {
                    // A matching line with no colon stops the scan, and the method falls through
                    // to the "f32" default.
                    break;
                }

                String cpuPartId = words[1].trim();

                // Only the first "CPU part" line is checked. Lines for later cores are never read,
                // because both branches return.
                if (cpuPartIds.contains(cpuPartId)) {
                    return "f16";
                } else {
                    return "f32";
                }
            }

        } catch (IOException exception) {
            Logger2.error("getPhoneType get stream failed: " + exception.getMessage());
        } finally {
            // Each close has its own try, so a failure closing one stream does not skip closing
            // the others.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, GrsState.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, GrsState.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    android.support.v4.media.a_2.h(e, GrsState.newBuilder("getPhoneType close stream failed: "));
                }
            }
        }

        return "f32";
    }
}
