// Stands in for the video segmentation engine's factory (a native AI model's loader, not in the
// tree, not served): only the callback through which it hands over the created engine.
package segmentation;

public class EngineFactory {
    public interface Callback {
        void onEngineCreated(SegmentationEngine engine);

        void onModelDownloaded();

        void onError(String errorMessage);
    }
}
