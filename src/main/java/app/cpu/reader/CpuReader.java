/*
 * Reports "f16" when the first "CPU part" entry in /proc/cpuinfo names one of the identifiers in
 * knownCpuParts, and "f32" in every other case. That includes an absent file, a line with no value
 * after the colon, an unlisted part and an I/O error. The set is filled once in the static
 * initializer. Each call opens, scans and closes the file, closing each of its three stream layers
 * in finally.
 */
package app.cpu.reader;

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

public final class CpuReader {
    /**
     * Lookups use exact string equality on the trimmed value, so "0xd03" matches while "0xD03" or
     * "d03" do not.
     */
    public static final HashSet<String> knownCpuParts = new HashSet<>();

    static {
        b_2.g(knownCpuParts, "0x803", "0x805", "0xd05", "0x802");
        b_2.g(knownCpuParts, "0x804", "0xd01", "0xd40", "0xd41");
        b_2.g(knownCpuParts, "0xd44", "0xd0a", "0xd0b", "0xd0d");
        knownCpuParts.add("0xd03");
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
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String phone;
        try {
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                // The first matching line decides the result, because both branches below return
                // or break, so no later "CPU part" line is read.
                if (line.contains("CPU part")) {
                    String[] split = line.trim().split(":");
                    // split discards trailing empty strings, so "CPU part :" gives a single
                    // element and the method returns "f32".
                    if (split.length < 2) {
                        phone = "f32";
                        return phone;
                    }
                    // For example, "CPU part : 0xd03" yields " 0xd03", which trims to "0xd03". The
                    // static block adds that value, so the method returns "f16".
                    String part = split[1].trim();
                    if (knownCpuParts.contains(part)) {
                        phone = "f16";
                        return phone;
                    }
                    break;
                }
            }
        } catch (IOException e) {
            // The error is only logged, and after the finally block the method returns "f32".
            Logger2.log("getPhoneType get stream failed: " + e.getMessage());
        } finally {
            // Each layer is null-checked because construction may stop partway and leave later
            // references null. Each close has its own try, so a failure closing one layer does not
            // skip the others.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeError) {
                    android.support.v4.media.a_2.h(closeError,
                            AppUtils.makeBuilder("getPhoneType close stream failed: "));
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException closeError) {
                    android.support.v4.media.a_2.h(closeError,
                            AppUtils.makeBuilder("getPhoneType close stream failed: "));
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException closeError) {
                    android.support.v4.media.a_2.h(closeError,
                            AppUtils.makeBuilder("getPhoneType close stream failed: "));
                }
            }
        }
        return "f32";
    }
}
