// Stands in for the audio-editor SDK core's native sound-field DSP (not in the tree, not served): a
// plain stand-in that hands the PCM on unchanged.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.res.AssetManager;

import audio2.AudioPackage;

public final class SoundGround {
    public SoundGround(AssetManager assets, RequestParas parameters) {
    }

    public AudioPackage a(AudioPackage audioPackage) {
        return audioPackage;
    }

    public void b() {
    }
}
