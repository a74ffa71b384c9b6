// Stands in for the video segmentation engine (a native AI model, not in the tree, not served): it
// masks a frame by a plain rule, each pixel of an RGBA frame 255 where its brightness is at least
// half, else 0.
package segmentation;

import android.util.SparseArray;

public class SegmentationEngine {
    public SparseArray<SegmentationResult> analyseFrame(byte[] rgba) {
        byte[] mask = new byte[rgba.length / 4];
        for (int i = 0; i < mask.length; i++) {
            int luma = (299 * (rgba[4 * i] & 0xFF) + 587 * (rgba[4 * i + 1] & 0xFF) + 114 * (rgba[4 * i + 2] & 0xFF)) / 1000;
            mask[i] = (byte) (luma >= 128 ? 255 : 0);
        }
        SparseArray<SegmentationResult> results = new SparseArray<>();
        results.put(0, new SegmentationResult(mask));
        return results;
    }

    public void release() {
    }
}
