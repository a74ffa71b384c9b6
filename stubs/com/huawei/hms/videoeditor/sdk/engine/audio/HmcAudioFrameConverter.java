// Stands in for the HVE SDK's native PCM resampler HmcAudioFrameConverter (the SDK core and its
// native engine are not in the tree and not served): it keeps the conversion it was made for.
package com.huawei.hms.videoeditor.sdk.engine.audio;

public final class HmcAudioFrameConverter {
    public final o inputFormat;
    public final int sampleRate;
    public final int channelCount;
    public final o outputFormat;

    private HmcAudioFrameConverter(o inputFormat, int sampleRate, int channelCount, o outputFormat) {
        this.inputFormat = inputFormat;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.outputFormat = outputFormat;
    }

    public static HmcAudioFrameConverter a(o inputFormat, int sampleRate, int channelCount, o outputFormat) {
        return new HmcAudioFrameConverter(inputFormat, sampleRate, channelCount, outputFormat);
    }
}
