// Stands in for the video-editor SDK core's native MP4 joiner
// com.huawei.hms.videoeditor.sdk.engine.muxer.HmcMediaMuxer (not in the tree, not served): it joins
// the files of an export's parts, in order, into the output file.
package com.huawei.hms.videoeditor.sdk.engine.muxer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HmcMediaMuxer {
    private String[] inputs = new String[0];
    private String output;

    /** Names the parts and the file they join into. */
    public void a(String[] inputPaths, String outputPath) {
        inputs = inputPaths;
        output = outputPath;
    }

    /** Joins the parts; false when a part can't be read or the output written. */
    public boolean b() {
        try (OutputStream out = new FileOutputStream(output)) {
            for (String input : inputs) {
                Files.copy(Paths.get(input), out);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
