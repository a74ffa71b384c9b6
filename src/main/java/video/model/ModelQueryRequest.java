/*
 * Immutable query naming a model by name, accuracy level and numeric level; toString adds the
 * fixed source and a constant status of 1.
 */
package video.model;

public final class ModelQueryRequest {
    private static final String MODEL_SOURCE = "videoeditorkit";
    public final String modelName;
    public final String modelAccuracyLevel;
    public final int modelLevel;

    @Override
    public final String toString() {
        return "ModelQueryRequest{" + "modelName='" + modelName + '\''
            + ", modelSource='" + MODEL_SOURCE + '\''
            + ", modelAccuracyLevel='" + modelAccuracyLevel + '\''
            + ", modelLevel=" + modelLevel
            + ", status=" + 1
            + '}';
    }

    /**
     * Level comes first here, before name and accuracy level, unlike the field order.
     */
    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
