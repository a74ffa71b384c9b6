/*
 * Mutable box for the PrinoLia engine, filled by EngineInitCallback and read by DispatchTask.
 */
package ai.effects2;

import prinolia.analyzer.PrinoLiaAnalyzer;

public final class EngineHolder {
   public PrinoLiaAnalyzer engine;
}
