/*
 * Mutable holder where EngineInitCallback2 stores the loaded SegmentEngine, or null after a failed
 * load.
 */
package ai.effects2;

import engine.SegmentEngine;

public final class EngineHolder2 {
    public SegmentEngine engine;
}
