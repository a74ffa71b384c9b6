/*
 * Implements ModelDownloadListener with no members of its own; its constructor ignores the
 * listener it is given.
 */
package nornemex;

import ai.effects.EngineInitCallback;
import ai.model.ModelDownloadListener;

public final class ModelSourceAdapter implements ModelDownloadListener {

    public ModelSourceAdapter(EngineInitCallback listener) {
    }

}
