package aicolor;

import app.render3.RenderThread;
import app.render4.FrameTarget;

/**
 * An effect that draws itself into the frame target at a time of the timeline, and lets its
 * resources go on the render thread.
 */
public interface AiColorCallback {
    void r(long timeMs, FrameTarget frameTarget);

    /** Lets its resources go on the render thread that the handler serves. */
    void t(RenderThread.RenderHandler handler);
}
