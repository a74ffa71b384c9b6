// Stands in for the audio-editor SDK core's native speed-and-rate DSP (not in the tree, not served): a
// plain stand-in that hands the PCM on unchanged.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import audio2.AudioPackage;

public final class AudioAdjustment {
    public AudioAdjustment(AudioSpeedParameters parameters) {
    }

    public AudioPackage a(AudioPackage audioPackage) {
        return audioPackage;
    }

    public void b() {
    }
}
