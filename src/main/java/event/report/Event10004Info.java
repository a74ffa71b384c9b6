/*
 * Event record carrying an audio format and a duration. toString prints them together with the
 * inherited resultDetail and interfaceType, quoting the strings.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class Event10004Info extends EventInfo {

    public String audioFormat;

    public long duration;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("Event10004Info{audioFormat='");
        sb.append(this.audioFormat).append('\'').append(", duration=");
        sb.append(this.duration);
        sb.append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
