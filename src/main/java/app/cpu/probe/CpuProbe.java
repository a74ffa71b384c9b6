/*
 * Decides between the labels "f16" and "f32" by reading the first "CPU part" line of /proc/cpuinfo
 * and looking its value up in a fixed set of part identifiers. Any path that does not find a
 * listed part ends in "f32", including a missing file, a malformed line, an unlisted value or a
 * read failure.
 */
package app.cpu.probe;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

import logging.Logger2;
import app.util.CommonUtils;

public final class CpuProbe {
    /**
     * Lookups use exact string equality on the trimmed value, so a part is found only if it is
     * spelled exactly as listed: "0xd05" matches but "0xD05" does not.
     */
    public static final HashSet<String> knownCpuParts = new HashSet<>();

    static {
        Collections.addAll(knownCpuParts, "0x803", "0x805", "0xd05", "0x802");
        Collections.addAll(knownCpuParts, "0x804", "0xd01", "0xd40", "0xd41");
        Collections.addAll(knownCpuParts, "0xd44", "0xd0a", "0xd0b", "0xd0d");
    }

    /**
     * 读取cpuinfo，判断 CPU 类型是 f16 还是 f32。
     *
     * @return "f16" 或 "f32"
     */
    public static String detectCpuType() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        String phone;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first line containing "CPU part" is examined, because both branches
                // below either return or break, so later matching lines never change the result.
                if (line.contains("CPU part")) {
                    String[] split = line.trim().split(":");
                    // split drops trailing empty strings, so a line such as "CPU part :" yields
                    // one element and the method returns "f32".
                    if (split.length < 2) {
                        phone = "f32";
                        return phone;
                    }
                    // For example, "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05".
                    // Trimming gives "0xd05", which is in the set, so the method returns "f16".
                    String part = split[1].trim();
                    if (knownCpuParts.contains(part)) {
                        phone = "f16";
                        return phone;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, and after the finally block the method falls through
            // to return "f32".
            Logger2.log("getPhoneType get stream failed: " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    Logger2.log(CommonUtils.wrapBuilder("getPhoneType close stream failed: ")
                            .append(closeError.getMessage()).toString());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    Logger2.log(CommonUtils.wrapBuilder("getPhoneType close stream failed: ")
                            .append(closeError.getMessage()).toString());
                }
            }
        }

        return "f32";
    }
}
