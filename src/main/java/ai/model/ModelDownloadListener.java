package ai.model;

/**
 * A listener that callers hand to LocalModelManager.downloadModel with the model.
 */
public interface ModelDownloadListener {
}
