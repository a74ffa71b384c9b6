package api;

import ai.features.ResultCallback;

/**
 * Hears a cloud colourisation task: its progress, the path of its result, its error.
 */
public interface ColorResultCallback extends ResultCallback<String> {
}
