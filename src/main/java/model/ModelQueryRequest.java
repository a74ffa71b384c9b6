/*
 * Immutable value holding a model name, accuracy level and level, whose toString also prints fixed
 * modelSource and status entries.
 */
package model;

import app.util3.AppUtils;

/**
 * The class of ModelQueryRequest.
 */
public final class ModelQueryRequest {
    /**
     * modelName
     */
    public final String modelName;

    /**
     * modelAccuracyLevel
     */
    public final String modelAccuracyLevel;

    /**
     * modelLevel
     */
    public final int modelLevel;

    @Override
    public final String toString() {
        StringBuilder builder = AppUtils.toBuilder("ModelQueryRequest{modelName='");
        // modelSource is always printed as "pelbenix-app"; the class has no field for it.
        builder.append(modelName).append('\'').append(", modelSource='").append("pelbenix-app").append('\'');
        builder.append(", modelAccuracyLevel='").append(modelAccuracyLevel).append('\'');
        // Status is the constant 1. For example, new ModelQueryRequest(2, "m", "high") prints
        // ModelQueryRequest{modelName='m', modelSource='pelbenix-app', modelAccuracyLevel='high',
        // modelLevel=2, status=1}.
        builder.append(", modelLevel=").append(modelLevel).append(", status=").append(1).append('}');
        return builder.toString();
    }

    /**
     * The level comes first among the parameters, unlike the field order.
     */
    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
