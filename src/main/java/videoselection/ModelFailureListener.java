package videoselection;

import app.task2.OnFailureListener;

/**
 * Any failure is reported as 0, the same value detection returns when it has no result.
 */
public final class ModelFailureListener implements OnFailureListener {

    public final VideoSelectionAnalyzer.LongResultCallback callback;

    @Override
    public final void onFailure(Exception exc) {
        this.callback.onResult(0L);
    }

    public ModelFailureListener(VideoSelectionAnalyzer.LongResultCallback longResultCallback) {
        this.callback = longResultCallback;
    }
}
