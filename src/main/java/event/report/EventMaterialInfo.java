package event.report;

import com.welsalia.common.StringUtils2;

public final class EventMaterialInfo extends EventInfo {
    public String materialId;
    public String columnId;
    public String materialDuration;
    public int actionType;
    public String materialType;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.newBuilder("EventMaterialInfo{materialId='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.materialId, '\'', ", columnId='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.columnId, '\'', ", materialDuration='");
        // actionType is an int and is appended unquoted between the string fields.
        androidx.constraintlayout.core.motion.a_2.d(sb, this.materialDuration, '\'', ", actionType=");
        sb.append(this.actionType);
        sb.append(", materialType='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.materialType, '\'', ", resultDetail='");
        // This string ends after resultDetail. interfaceType is not part of it.
        return androidx.constraintlayout.core.b_2.c(sb, this.resultDetail, '\'', '}');
    }
}
