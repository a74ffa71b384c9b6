/*
 * Returns a fixed string with sampleRate, channels and sampleFmt of 0, isValidAudio false and
 * duration 0, for every instance.
 */
package com.huawei.hms.audioeditor.sdk.bean;

public final class AudioInfos {

    @Override
    public final String toString() {
        return "AudioInfos{" +
                "sampleRate=" + 0 +
                ", channels=" + 0 +
                ", sampleFmt=" + 0 +
                ", isValidAudio=" + false +
                ", duration=" + 0L +
                '}';
    }
}
