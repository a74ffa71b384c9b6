// Stands in for the video segmentation engine's result (see SegmentationEngine): one frame's mask.
package segmentation;

public final class SegmentationResult {
    public final byte[] mask;

    public SegmentationResult(byte[] mask) {
        this.mask = mask;
    }
}
