package details;

/**
 * What a segmentation entry learns of its asset; nothing is read from it yet.
 */
public final class AssetDetails {
}
