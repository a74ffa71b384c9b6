package media.pipeline;

/**
 * A decoder; FrameInfo describes one decoded frame.
 */
public class BaseDecoder {
    public static final class FrameInfo {
    }
}
