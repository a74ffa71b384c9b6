// Stands in for the audio-editor SDK core's PCM sample format enum (not in the tree, not served).
package com.huawei.hms.audioeditor.sdk.engine.audio;

public enum s_2 {
    HMC_SAMPLE_FMT_U8, HMC_SAMPLE_FMT_S16, HMC_SAMPLE_FMT_FLT
}
