package nornemex;

import ai.effects.EngineInitCallback;
import ai.model.ModelSource;

public final class ModelSourceAdapter implements ModelSource {

    /**
     * The listener argument is not kept. Instances hold no state.
     */
    public ModelSourceAdapter(EngineInitCallback listener) {
    }

}
