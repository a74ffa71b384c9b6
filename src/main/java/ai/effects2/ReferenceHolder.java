/*
 * Mutable holder for one VideoSelectionAnalyzer reference that can be set and read later.
 */
package ai.effects2;

import videoselection.VideoSelectionAnalyzer;

public final class ReferenceHolder {

    public VideoSelectionAnalyzer target;
}
