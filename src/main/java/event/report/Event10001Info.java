package event.report;

import com.welsalia.common.StringUtils2;

public final class Event10001Info extends EventInfo {

    public String audioFormat;

    public int channelCount;

    public int bitDepth;
    public int sampleRate;

    @Override
    public final String toString() {
        // channelCount, bitDepth and sampleRate are appended as raw ints. For example,
        // sampleRate=44100 prints without quotes.
        StringBuilder sb = StringUtils2.newBuilder("Event10001Info{audioFormat='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.audioFormat, '\'', ", channelCount=");
        sb.append(this.channelCount);
        sb.append(", bitDepth=");
        sb.append(this.bitDepth);
        sb.append(", sampleRate=");
        sb.append(this.sampleRate);
        sb.append(", resultDetail='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.resultDetail, '\'', ", interfaceType='");
        return androidx.constraintlayout.core.b_2.c(sb, this.interfaceType, '\'', '}');
    }
}
