package listener;

/**
 * Hears how an audio format conversion ended.
 */
public interface ConvertCallback {
    void onSuccess(String outPath);

    void onCancel();

    void onFail();
}
