package human;

import ai.features.ResultCallback;

/**
 * Hears a cloud face-reenactment task: its progress, the path of its result, its error.
 */
public interface HumanReenactResultCallback extends ResultCallback<String> {
}
