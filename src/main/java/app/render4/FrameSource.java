package app.render4;

import timeline.model.Segment;

/**
 * Producer of frames of type T, with a Segment registered as its callback.
 */
public interface FrameSource<T> {
    void setCallback(Segment callback);

    T getFrame();
}
