/*
 * Immutable value holder for a model query, with a name, an accuracy level and a numeric level set
 * once in the constructor and shown by toString.
 */
package model.query;

import com.welsalia.common.StringUtils2;

public final class ModelQueryRequest {

    public final String modelName;

    public final String modelAccuracyLevel;
    public final int modelLevel;

    @Override
    public final String toString() {
        StringBuilder sb = StringUtils2.v("ModelQueryRequest{modelName='");
        android.support.v4.media.a_2.i(sb, this.modelName, '\'', ", modelSource='", "videoeditorkit");
        sb.append('\'');
        sb.append(", modelAccuracyLevel='");
        androidx.constraintlayout.core.motion.a_2.d(sb, this.modelAccuracyLevel, '\'', ", modelLevel=");
        sb.append(this.modelLevel);
        sb.append(", status=");
        // The status printed is the literal 1, not a field, so every instance reports the same
        // status.
        sb.append(1);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The level comes first here, unlike the field order, so callers pass level, name, then
     * accuracy.
     */
    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
