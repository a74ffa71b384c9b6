/*
 * Same three notifications: coded errors with text, integer progress, and success.
 */
package app.filter;

public interface AnalyzeListener {
    void onError(int code, String str);

    void onProgress(int progress);

    void onSuccess();
}
