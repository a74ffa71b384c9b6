/*
 * Task success listener that unboxes a Long result and forwards it to a LongResultCallback.
 * ModelFailureListener is its counterpart and reports 0 instead.
 */
package videoselection;

import app.task2.OnSuccessListener;

public final class LongSuccessListener implements OnSuccessListener {

    public final VideoSelectionAnalyzer.LongResultCallback callback;

    @Override
    public final void onSuccess(Object result) {
        this.callback.onResult(((Long) result).longValue());
    }

    public LongSuccessListener(VideoSelectionAnalyzer.LongResultCallback longResultCallback) {
        this.callback = longResultCallback;
    }
}
