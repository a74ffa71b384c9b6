/*
 * Classifies the device by reading /proc/cpuinfo line by line and looking up the value on the
 * first "CPU part" line in a fixed set of part codes. A match gives "f16". Every other case gives
 * "f32": a missing file, no such line, a malformed line or a read error.
 */
package cpu2;

import android.support.v4.media.a_2;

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
    // "CPU part" values from /proc/cpuinfo for which getPhoneType reports "f16".
    public static final HashSet<String> f16CpuParts = new HashSet<>();

    static {
        // Entries are matched as exact strings, so each must be written just as the value appears
        // after the colon; "0XD05" or "d05" would not match.
        f16CpuParts.add("0x803");
        f16CpuParts.add("0x805");
        f16CpuParts.add("0xd05");
        f16CpuParts.add("0x802");
        f16CpuParts.add("0x804");
        f16CpuParts.add("0xd01");
        f16CpuParts.add("0xd40");
        f16CpuParts.add("0xd41");
        f16CpuParts.add("0xd44");
        f16CpuParts.add("0xd0a");
        f16CpuParts.add("0xd0b");
        f16CpuParts.add("0xd0d");
        f16CpuParts.add("0xd03");
    }

    public static String getPhoneType() {
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "f32";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferReader = null;
        try {
            inputStream = new FileInputStream(file);
            inputReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferReader = new BufferedReader(inputReader);

            String line;
            // Only the first line containing "CPU part" is parsed, and the method returns from
            // inside the loop, so any later "CPU part" lines are never read.
            while ((line = bufferReader.readLine()) != null) {
                if (line.contains("CPU part")) {
                    line = line.trim();
                    // Example: "CPU part\t: 0xd05" splits on ':' into "CPU part\t" and " 0xd05",
                    // the second piece trims to "0xd05", that value is in the set, and the result
                    // is "f16".
                    String[] arr = line.split(":");
                    // A line such as "CPU part:" splits into a single element because String.split
                    // drops trailing empty strings, so it reports "f32".
                    if (arr.length < 2) {
                        return "f32";
                    }
                    String cpuPartStr = arr[1].trim();

                    if (f16CpuParts.contains(cpuPartStr)) {
                        return "f16";
                    }
                    return "f32";
                }
            }
            return "f32";
        } catch (IOException e) {
            // After the message is logged, control passes through finally and reaches the last
            // return, so a read failure also reports "f32".
            Logger2.log(new StringBuilder().append("getPhoneType get stream failed: ").
                    append(e.getMessage()).toString());
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the others be
            // closed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
            }
            try {
                if (inputReader != null) {
                    inputReader.close();
                }
            } catch (IOException e) {
                a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
            }
            try {
                if (bufferReader != null) {
                    bufferReader.close();
                }
            } catch (IOException e) {
                a_2.h(e, StringUtils2.newBuilder("getPhoneType close stream failed: "));
            }
        }
        return "f32";
    }
}
