package render2;

/**
 * The histogram a bitmap layer (BitmapTexture2) keeps beside its texture; nothing in the tree
 * reads or fills it.
 */
public final class HistogramBuffer {
}
