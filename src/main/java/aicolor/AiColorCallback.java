package aicolor;

import app.render4.FrameTarget;

/**
 * An effect that draws itself into the frame target at a time of the timeline.
 */
public interface AiColorCallback {
    void r(long timeMs, FrameTarget frameTarget);
}
