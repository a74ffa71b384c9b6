/*
 * Reads /proc/cpuinfo line by line until the first line that mentions "CPU part", takes the
 * trimmed text after the first ':' and checks it against cpuParts, the set filled in the static
 * block. A missing file, end of file without such a line, a line with nothing after ':', or an
 * IOException each produce "". The three streams opened on the way are closed one by one in the
 * finally block.
 */
package cpuinfo;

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

public final class CpuPartReader {

    public static final HashSet cpuParts = new HashSet();

    static {
        b_2.g(cpuParts, "", "", "", "");
        b_2.g(cpuParts, "", "", "", "");
        b_2.g(cpuParts, "", "", "", "");
    }

    /**
     * Reads the "CPU part" entry of /proc/cpuinfo and checks it against the known parts.
     */
    public static String getCpuPart() {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        File file = new File("/proc/cpuinfo");
        if (!file.exists()) {
            return "";
        }
        try {
            fileInputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String readLine;
            // The do-while reads before it tests, so an empty file returns "" on the first pass;
            // readLine gives null only at end of file.
            do {
                readLine = bufferedReader.readLine();
                if (readLine == null) {
                    return "";
                }
            } while (!readLine.contains("CPU part"));
            // For a line like "CPU part : X" the split gives "CPU part " and " X", and the second
            // piece, trimmed, is "X"; text after a second ':' would be dropped.
            String[] split = readLine.trim().split(":");
            if (split.length < 2) {
                return "";
            }
            String str = split[1].trim();
            if (cpuParts.contains(str)) {
                return "";
            }
            return "";
        } catch (IOException e) {
            Logger2.log(new StringBuilder().append("getPhoneType get stream failed: ").append(e.getMessage()).toString());
            return "";
        } finally {
            // Each close sits in its own try, so a failure closing one stream still lets the
            // others be closed; streams never opened stay null and are skipped.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                    android.support.v4.media.a_2.h(e1, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e2) {
                    android.support.v4.media.a_2.h(e2, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    android.support.v4.media.a_2.h(e3, StringUtils2.newBuilder("getPhoneType close stream failed: "));
                }
            }
        }
    }
}
