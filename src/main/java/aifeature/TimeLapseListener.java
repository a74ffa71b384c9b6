package aifeature;

import app.filter.AnalyzeListener;

/**
 * What the editing screen is told of a picture's time-lapse: progress, the video made, a failure.
 */
public interface TimeLapseListener extends AnalyzeListener {
}
