/*
 * Immutable holder for a model lookup's name, accuracy level and numeric level, whose toString
 * also prints a fixed source literal and a constant status of 1.
 */
package modelquery;

public final class ModelQueryRequest {
    public final String modelName;
    public final String modelAccuracyLevel;
    public final int modelLevel;


    @Override
    public String toString() {
        return "ModelQueryRequest{" +
                "modelName='" + modelName + '\'' +
                ", modelSource='" + "peltarel-app" + '\'' +
                ", modelAccuracyLevel='" + modelAccuracyLevel + '\'' +
                ", modelLevel=" + modelLevel +
                ", status=" + 1 +
                '}';
    }

    /**
     * Arguments come level first, unlike the field order, so new ModelQueryRequest(3, "m", "high")
     * sets modelLevel to 3.
     */
    public ModelQueryRequest(int modelLevel, String modelName, String modelAccuracyLevel) {
        this.modelName = modelName;
        this.modelAccuracyLevel = modelAccuracyLevel;
        this.modelLevel = modelLevel;
    }
}
