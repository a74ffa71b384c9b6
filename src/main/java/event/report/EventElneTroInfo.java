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
        // Numeric and boolean fields go straight to StringBuilder.append, so they print unquoted.
        // For example, textLength=12 and isSuccess=true.
        StringBuilder sb = StringUtils2.startBuilder("EventElneTroInfo{textLength=");
        sb.append(this.textLength);
        sb.append(", language='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.language, '\'', ", tempo='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.tempo, '\'', ", volume='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.volume, '\'', ", format='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.format, '\'', ", style='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.style, '\'', ", actionType=");
        sb.append(this.actionType);
        // The label reads isSuccess even though the field is named success. Anything that parses
        // this text depends on that label.
        sb.append(", isSuccess=");
        sb.append(this.success);
        sb.append(", resultDetail='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.resultDetail, '\'', ", interfaceType='");
        return androidx.constraintlayout.core.b_2.c(sb, this.interfaceType, '\'', '}');
    }
}
