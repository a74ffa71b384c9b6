/*
 * A single-method contract through which an asset frees the resources it holds.
 */
package assetkit;

/**
 * An asset that holds resources of its own, freed when its lane lets it go.
 */
public interface ReleasableAsset {
    void releaseResources();
}
