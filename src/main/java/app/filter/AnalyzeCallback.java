/*
 * Receives an error code with its message, progress values, and a success signal.
 */
package app.filter;

public interface AnalyzeCallback {
    void onError(int code, String str);

    void onProgress(int progress);

    void onSuccess();
}
