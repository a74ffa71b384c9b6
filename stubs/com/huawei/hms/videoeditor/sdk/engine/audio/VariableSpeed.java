// Stands in for the HVE SDK core's native variable-speed DSP (not in the tree, not served): a plain
// stand-in that hands the PCM on at its own speed.
package com.huawei.hms.videoeditor.sdk.engine.audio;

import audio2.AudioPackage;

public final class VariableSpeed {
    /** Whether the engine must be rebuilt before the next chunk; this stand-in never asks. */
    public boolean h;

    public float speed = 1.0f;

    public VariableSpeed(AudioSpeedParameters parameters) {
    }

    public void d(float speed) {
        this.speed = speed;
    }

    public AudioPackage c(AudioPackage audioPackage) {
        return audioPackage;
    }

    public void e() {
    }
}
