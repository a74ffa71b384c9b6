package event.report;

import com.welsalia.common.StringUtils2;

public final class EventAudioAbilityInfo extends EventInfo {
    public String type;
    public String sourceSexes;

    /**
     * Plain getter; sourceSexes has none and appears only in toString.
     */
    public String getType() {
        return this.type;
    }

    @Override
    public final String toString() {
        // No numeric fields here; every value is passed along with a quote character.
        StringBuilder sb = StringUtils2.newBuilder("EventAudioAbilityInfo{type='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.type, '\'', ", sourceSexes='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.sourceSexes, '\'', ", resultDetail='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.resultDetail, '\'', ", interfaceType='");
        return androidx.constraintlayout.core.b_2.c(sb, this.interfaceType, '\'', '}');
    }
}
