package modeldownload;

/**
 * A model download in progress, kept by ModelInfoQuerier under the model's name.
 */
public final class DownloadRecord {
}
