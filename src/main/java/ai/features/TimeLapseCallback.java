package ai.features;

/**
 * Hears the scene type that the first time-lapse detection of an image finds (1 to 3 can be
 * animated).
 */
public interface TimeLapseCallback {
    void onResult(int sceneType);
}
