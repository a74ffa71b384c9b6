/*
 * Runnable that extends a FrameExtractor's I-frame index from timeUs, letting loadIFrame open and
 * release its own extractor.
 */
package frame.extractor;

public final class FrameSeekTask implements Runnable {
    public final FrameExtractor extractor;
    public final long timeUs;

    public FrameSeekTask(FrameExtractor extractor, long timeUs) {
        this.extractor = extractor;
        this.timeUs = timeUs;
    }

    @Override
    public final void run() {
        extractor.loadIFrame(timeUs, null);
    }
}
