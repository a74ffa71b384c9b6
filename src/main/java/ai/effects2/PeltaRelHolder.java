package ai.effects2;

import peltarel.PeltaRelAnalyzer;

/**
 * Mutable box that PeltaRelInitCallback fills. analyzer stays null until it is ready with a
 * callback present.
 */
public final class PeltaRelHolder {
   public PeltaRelAnalyzer analyzer;
}
