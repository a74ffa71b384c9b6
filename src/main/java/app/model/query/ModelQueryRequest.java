/*
 * Immutable parameters for a model lookup, holding the model name, accuracy level and level.
 */
package app.model.query;

public final class ModelQueryRequest {
    public final String modelAccuracyLevel;

    public final String modelName;

    public final int modelLevel;

    @Override
    public final String toString() {
        // modelSource and status are printed from constants, not fields, so every instance reports
        // videoselection-kit and 1 for them.
        StringBuilder sb = new StringBuilder("ModelQueryRequest{modelName='");
        sb.append(modelName);
        sb.append('\'');
        sb.append(", modelSource='");
        sb.append("videoselection-kit");
        sb.append('\'');
        sb.append(", modelAccuracyLevel='");
        sb.append(modelAccuracyLevel);
        sb.append('\'');
        sb.append(", modelLevel=");
        sb.append(modelLevel);
        sb.append(", status=");
        sb.append(1);
        sb.append('}');
        return sb.toString();
    }

    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
