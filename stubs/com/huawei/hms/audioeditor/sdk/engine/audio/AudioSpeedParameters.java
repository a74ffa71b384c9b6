// Stands in for the audio-editor SDK core's parameters of its native speed engine (not in the tree,
// not served).
package com.huawei.hms.audioeditor.sdk.engine.audio;

public final class AudioSpeedParameters {
    public final float speed;

    public AudioSpeedParameters(float speed) {
        this.speed = speed;
    }
}
