package human;

import ai.features.ResultCallback;

/**
 * Hears a cloud face-smile task: its progress, the path of its result, its error.
 */
public interface HumanSmileResultCallback extends ResultCallback<String> {
}
