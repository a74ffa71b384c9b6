// Stands in for the HVE SDK core's native PCM frame converter (not in the tree, not served): turns
// unsigned 8-bit, signed 16-bit or float PCM at any rate and channel count into signed 16-bit
// little-endian stereo at 44100 Hz. Rates are changed by linear interpolation across calls.
package com.huawei.hms.videoeditor.sdk.engine.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class HmcAudioFrameConverter {
    private static final int OUT_RATE = 44100;

    private final o inFormat;
    private final int inRate;
    private final int inChannels;
    /** Position of the next output sample, in input frames from the start of the next input. */
    private double position;
    /** The last input frame (left, right), for interpolating across calls; null before the first. */
    private float[] last;

    private HmcAudioFrameConverter(o inFormat, int inRate, int inChannels) {
        this.inFormat = inFormat;
        this.inRate = inRate;
        this.inChannels = inChannels;
    }

    /** Returns null when the input format can't be read or the output is not 16-bit. */
    public static HmcAudioFrameConverter a(o inFormat, int sampleRate, int channels, o outFormat) {
        if (inFormat == null || outFormat != o.HMC_SAMPLE_FMT_S16 || sampleRate <= 0 || channels <= 0) {
            return null;
        }
        return new HmcAudioFrameConverter(inFormat, sampleRate, channels);
    }

    public byte[] c(byte[] input) {
        if (input == null) {
            return null;
        }
        float[][] frames = readStereo(input);
        int count = frames.length;
        double step = (double) inRate / OUT_RATE;
        ByteBuffer out = ByteBuffer.allocate(((int) ((count + 1) / step) + 2) * 4).order(ByteOrder.LITTLE_ENDIAN);
        while (position <= count - 1) {
            int index = (int) Math.floor(position);
            float[] from = index < 0 ? last : frames[index];
            float[] to = frames[index + 1 > count - 1 ? count - 1 : index + 1];
            float fraction = (float) (position - index);
            for (int channel = 0; channel < 2; channel++) {
                float value = from[channel] + (to[channel] - from[channel]) * fraction;
                out.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value * 32768f))));
            }
            position += step;
        }
        if (count > 0) {
            position -= count;
            last = frames[count - 1];
        }
        byte[] result = new byte[out.position()];
        out.flip();
        out.get(result);
        return result;
    }

    public void b() {
        last = null;
        position = 0;
    }

    /** Reads whole frames only: mono is copied to both sides, channels past the second are dropped. */
    private float[][] readStereo(byte[] input) {
        int sampleBytes = inFormat == o.HMC_SAMPLE_FMT_U8 ? 1 : inFormat == o.HMC_SAMPLE_FMT_S16 ? 2 : 4;
        ByteBuffer in = ByteBuffer.wrap(input).order(ByteOrder.LITTLE_ENDIAN);
        float[][] frames = new float[input.length / (sampleBytes * inChannels)][];
        for (int i = 0; i < frames.length; i++) {
            float[] samples = new float[inChannels];
            for (int channel = 0; channel < inChannels; channel++) {
                if (inFormat == o.HMC_SAMPLE_FMT_U8) {
                    samples[channel] = ((in.get() & 0xff) - 128) / 128f;
                } else if (inFormat == o.HMC_SAMPLE_FMT_S16) {
                    samples[channel] = in.getShort() / 32768f;
                } else {
                    samples[channel] = in.getFloat();
                }
            }
            frames[i] = new float[] {samples[0], samples[inChannels > 1 ? 1 : 0]};
        }
        return frames;
    }
}
