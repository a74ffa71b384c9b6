// Stands in for the audio-editor SDK's native FFmpeg command runner (not in the tree, not served):
// there is no FFmpeg here, so every command fails with code 1.
package com.huawei.hms.audioeditor.sdk.ffmepg;

public final class FFmpegCmd {
    public static int run(int argc, String[] argv) {
        return 1;
    }
}
