/*
 * Event record carrying audio format, channel count, bit depth and sample rate. toString lists
 * them with the inherited resultDetail and interfaceType, quoting the string fields and printing
 * unset strings as null.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class Event10001Info extends EventInfo {

    public String audioFormat;

    public int channelCount;

    public int bitDepth;
    public int sampleRate;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("Event10001Info{audioFormat='");
        sb.append(this.audioFormat).append('\'').append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", bitDepth=");
        sb.append(this.bitDepth);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
