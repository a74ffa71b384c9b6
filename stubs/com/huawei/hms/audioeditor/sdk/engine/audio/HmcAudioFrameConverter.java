// Stands in for the audio-editor SDK core's native PCM frame converter (not in the tree, not served).
// It converts to 16-bit stereo at 44100 Hz, the one output its callers ask for, through the
// video-editor core's converter stand-in.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.videoeditor.sdk.engine.audio.o;

public final class HmcAudioFrameConverter {
    private final com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter converter;

    private HmcAudioFrameConverter(com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter converter) {
        this.converter = converter;
    }

    /** Returns null for any output other than 16-bit stereo at 44100 Hz. */
    public static HmcAudioFrameConverter a(s_2 inFormat, int sampleRate, int channels, s_2 outFormat,
            int outSampleRate, int outChannels) {
        if (outFormat != s_2.HMC_SAMPLE_FMT_S16 || outSampleRate != 44100 || outChannels != 2 || inFormat == null) {
            return null;
        }
        com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter converter =
                com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter.a(
                        o.valueOf(inFormat.name()), sampleRate, channels, o.HMC_SAMPLE_FMT_S16);
        return converter == null ? null : new HmcAudioFrameConverter(converter);
    }

    public byte[] c(byte[] input) {
        return converter.c(input);
    }

    public void b() {
        converter.b();
    }
}
