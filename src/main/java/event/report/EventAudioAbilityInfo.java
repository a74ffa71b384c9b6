/*
 * Event record holding type and sourceSexes strings, with a getter for type. toString quotes both
 * strings plus the inherited resultDetail and interfaceType.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class EventAudioAbilityInfo extends EventInfo {
    public String type;
    public String sourceSexes;

    public String getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("EventAudioAbilityInfo{type='");
        sb.append(this.type).append('\'').append(", sourceSexes='");
        sb.append(this.sourceSexes).append('\'').append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
