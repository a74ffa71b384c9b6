// Stands in for the HVE SDK core's PCM sample format enum (com.huawei.hms.videoeditor.sdk.engine.audio.o;
// the core is not in the tree and not served).
package com.huawei.hms.videoeditor.sdk.engine.audio;

public enum o {
    HMC_SAMPLE_FMT_U8, HMC_SAMPLE_FMT_S16, HMC_SAMPLE_FMT_FLT
}
