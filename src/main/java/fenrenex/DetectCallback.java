/*
 * One listener serves both the model download and detection; any error arrives as a code plus a
 * message.
 */
package fenrenex;

/**
 * Face privacy callback: its model download and its detection report here.
 */
public interface DetectCallback {
    void onDownloadSuccess();

    void onError(int errorCode, String msg);

    void onProgress(int progress);

    void onDetectSuccess(int frameNum, long processingTime);
}
