// Stands in for the audio-editor SDK core's native spatial-audio renderer (not in the tree, not
// served): a plain stand-in that hands the PCM on unchanged.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import audio2.AudioPackage;

public final class SpaceRender {
    public AudioPackage a(AudioPackage audioPackage) {
        return audioPackage;
    }

    public void b() {
    }
}
