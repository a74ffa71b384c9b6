/*
 * Immutable request naming a model by name, accuracy level and numeric level. toString renders
 * these fields with fixed extra text.
 */
package video.model2;

import app.util3.AppUtils;

public final class ModelQueryRequest {
    public final String modelName;
    public final String modelAccuracyLevel;
    public final int modelLevel;

    @Override
    public final String toString() {
        StringBuilder builder = AppUtils.makeBuilder("ModelQueryRequest{modelName='");
        // The literal "videoeditorkit" sits in the model-source slot and comes from no field.
        android.support.v4.media.a_2.i(builder, this.modelName, '\'', ", modelSource='", "videoeditorkit");
        builder.append('\'');
        builder.append(", modelAccuracyLevel='");
        androidx.constraintlayout.core.motion.a_2.d(builder, this.modelAccuracyLevel, '\'', ", modelLevel=");
        builder.append(this.modelLevel);
        builder.append(", status=");
        // The status is always written as 1.
        builder.append(1);
        builder.append('}');
        return builder.toString();
    }

    /**
     * The argument order differs from the field order, with the level coming first.
     */
    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
