/*
 * Event record for a material: id, column, duration, action type and material type. toString
 * quotes the strings and prints the action type as a number.
 */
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
        sb.append(this.materialId).append('\'').append(", columnId='");
        sb.append(this.columnId).append('\'').append(", materialDuration='");
        sb.append(this.materialDuration).append('\'').append(", actionType=");
        sb.append(this.actionType);
        sb.append(", materialType='");
        sb.append(this.materialType).append('\'').append(", resultDetail='");
        // Unlike the sibling records, this toString ends at resultDetail and leaves out the
        // inherited interfaceType.
        return sb.append(this.resultDetail).append('\'').append('}').toString();
    }
}
