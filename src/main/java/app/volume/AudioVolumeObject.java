/*
 * Holds a volume reading taken at a time on a channel, and orders readings by time.
 */
package app.volume;

import androidx.core.graphics.ToStringEnd;

import com.welsalia.common.StringUtils2;

public final class AudioVolumeObject implements Comparable {
    public int channel;
    public long time;
    public int volume;

    @Override
    public final int compareTo(Object other) {
        // The long difference is narrowed to int, so the sign holds only while the two times
        // differ by less than 2^31.
        return (int) (this.time - ((AudioVolumeObject) other).time);
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringUtils2.newBuilder("HAEAudioVolumeObject{mTime=");
        builder.append(this.time);
        builder.append(", mVolume=");
        return ToStringEnd.a(builder, this.volume, '}');
    }

    public AudioVolumeObject() {
    }

    /**
     * Arguments come in the order volume, channel, time.
     */
    public AudioVolumeObject(int volume, int channel, long time) {
        this.time = time;
        this.volume = volume;
        this.channel = channel;
    }
}
