/*
 * Event record describing a text request: text length, language, tempo, volume, format, style, an
 * action type and a success flag. toString prints every field, plus the inherited resultDetail and
 * interfaceType, quoting the string fields.
 */
package event.report;

import com.welsalia.common.StringUtils2;

public final class EventElneTroInfo extends EventInfo {
    public int textLength;
    public String language;
    public String tempo;
    public String volume;
    public String format;
    public String style;
    public int actionType;
    public boolean success;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("EventElneTroInfo{textLength=");
        sb.append(this.textLength);
        sb.append(", language='");
        sb.append(this.language).append('\'').append(", tempo='");
        sb.append(this.tempo).append('\'').append(", volume='");
        sb.append(this.volume).append('\'').append(", format='");
        sb.append(this.format).append('\'').append(", style='");
        sb.append(this.style).append('\'').append(", actionType=");
        sb.append(this.actionType);
        // The success field is printed under the label isSuccess, so the log text differs from the
        // field name.
        sb.append(", isSuccess=");
        sb.append(this.success);
        sb.append(", resultDetail='");
        sb.append(this.resultDetail).append('\'').append(", interfaceType='");
        return sb.append(this.interfaceType).append('\'').append('}').toString();
    }
}
