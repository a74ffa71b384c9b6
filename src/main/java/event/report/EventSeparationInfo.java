/*
 * Event record with audio parameters (bit depth, channels, sample rate, format) and a platform
 * string. toString prints them with the inherited resultDetail and interfaceType.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class EventSeparationInfo extends EventInfo {
    public int bitDepth;
    public int channelCount;
    public int sampleRate;
    public String audioFormat;
    public String platform;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("EventSeparationInfo{bitDepth=");
        sb.append(this.bitDepth);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", audioFormat='");
        // The type and instrumentTypes entries come from literals rather than fields, so they
        // always print as 0 and 'null'.
        sb.append(this.audioFormat).append('\'').append(", type=");
        sb.append(0);
        sb.append(", instrumentTypes='");
        sb.append((String) null).append('\'').append(", platform='");
        sb.append(this.platform).append('\'').append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
