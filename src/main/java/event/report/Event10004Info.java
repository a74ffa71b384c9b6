package event.report;

import com.welsalia.common.StringUtils2;

public final class Event10004Info extends EventInfo {

    public String audioFormat;

    public long duration;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("Event10004Info{audioFormat='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.audioFormat, '\'', ", duration=");
        // duration is a long and is appended as a plain number, with no unit.
        sb.append(this.duration);
        sb.append(", resultDetail='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.resultDetail, '\'', ", interfaceType='");
        return androidx.constraintlayout.core.b_2.c(sb, this.interfaceType, '\'', '}');
    }
}
