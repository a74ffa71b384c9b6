// Stands in for the audio-editor SDK core's native audio encoder (not in the tree, not served), with
// the one member the decoder calls: it probes a file for its audio info, which here reads nothing.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public final class HmcAudioEncoder {
    public static void getAudioInfo(String path) {
    }
}
