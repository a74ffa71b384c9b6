/*
 * Works out the audio format a decoded stream ends up in. The MediaFormat's PCM encoding, sample
 * rate and channel count decide whether a HmcAudioFrameConverter is obtained. The public fields
 * then report either the source values or a fixed 44100 Hz stereo.
 */
package downsample;

import android.media.AudioFormat;
import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioFrameConverter;
import com.huawei.hms.videoeditor.sdk.engine.audio.o;

public final class AudioFormatInfo {
    public final int channelCount;
    /**
     * Null when no conversion is set up; sampleRate and channelCount then hold the source's own
     * values.
     */
    public final HmcAudioFrameConverter converter;
    public final int sampleRate;
    public AudioFormatInfo(@NonNull MediaFormat mediaFormat) {
        HmcAudioFrameConverter hmcAudioFrameConverter = null;
        if (mediaFormat.containsKey("pcm-encoding") && mediaFormat.containsKey("sample-rate") && mediaFormat.containsKey("channel-count")) {
            int intValue2 = mediaFormat.getInteger("pcm-encoding");
            // 16-bit, 8-bit and float PCM map to S16, U8 and FLT; any other encoding gives null
            // and leaves converter null.
            o oVar = intValue2 != AudioFormat.ENCODING_PCM_16BIT ? intValue2 != AudioFormat.ENCODING_PCM_8BIT ? intValue2 != AudioFormat.ENCODING_PCM_FLOAT ? null : o.HMC_SAMPLE_FMT_FLT : o.HMC_SAMPLE_FMT_U8 : o.HMC_SAMPLE_FMT_S16;
            if (oVar != null) {
                int intValue3 = mediaFormat.getInteger("sample-rate");
                // only sample rates above 48 kHz are converted
                if (intValue3 > 48000) {
                    hmcAudioFrameConverter = HmcAudioFrameConverter.a(oVar, intValue3, mediaFormat.getInteger("channel-count"), o.HMC_SAMPLE_FMT_S16);
                }
            }
        }
        this.converter = hmcAudioFrameConverter;
        if (hmcAudioFrameConverter == null) {
            this.sampleRate = mediaFormat.getInteger("sample-rate");
            this.channelCount = mediaFormat.getInteger("channel-count");
        } else {
            // With a converter the reported format is fixed whatever the source had: 96000 Hz
            // mono, for example, is reported as 44100 Hz with 2 channels.
            this.sampleRate = 44100;
            this.channelCount = 2;
        }
    }
}
