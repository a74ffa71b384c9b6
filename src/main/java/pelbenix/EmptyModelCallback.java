/*
 * Download listener that discards the callback passed to it and declares no members beyond its
 * constructor.
 */
package pelbenix;

import ai.effects.EngineInitCallback2;
import ai.model.ModelDownloadListener;

public final class EmptyModelCallback implements ModelDownloadListener {
    public EmptyModelCallback(EngineInitCallback2 engineInitCallback2) {
    }
}
