/*
 * Failure handler for the model download. Instead of passing the error on, it asks the model
 * manager whether the model is already on the device and, if so, builds the analyzer from that
 * copy. It reads PrinoLiaAnalyzerFactory's static modelManager and modelKey, so loadModel must
 * have set them before this runs.
 */
package prinolia.analyzer;

import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import logging.Logger2;
import app.tasks.TaskImpl;

public final class LocalFallbackListener implements OnFailureListener {
    public final PrinoLiaAnalyzerFactory factory;
    public final PrinoLiaAnalyzerFactory.LoadCallback callback;
    public final AnalyzerOptions options;

    /**
     * A true result gives onAnalyzerReady and then onLoadFinished, and a false result gives
     * onError with "Model not exist". A failed existence check passes its message to onError. With
     * a null callback every branch does nothing, and the download exception itself is only logged.
     */
    @Override
    public final void onFailure(Exception e) {
        Logger2.error("download model fail, try to use local model");
        TaskImpl<Boolean> taskImplIsModelExist = PrinoLiaAnalyzerFactory.modelManager.isModelExist(PrinoLiaAnalyzerFactory.modelKey);
        taskImplIsModelExist.addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                if (bool) {
                    if (callback != null) {
                        callback.onAnalyzerReady(PrinoLiaAnalyzer.create(factory.config, options));
                        callback.onLoadFinished();
                    }
                } else if (callback != null) {
                    callback.onError("Model not exist");
                }
            }
        });

        taskImplIsModelExist.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exc) {
                if (callback != null) {
                    callback.onError(exc.getMessage());
                }
            }
        });
    }

    public LocalFallbackListener(PrinoLiaAnalyzerFactory.LoadCallback callback, PrinoLiaAnalyzerFactory prinoLiaAnalyzerFactory,
                                 AnalyzerOptions options) {
        this.factory = prinoLiaAnalyzerFactory;
        this.options = options;
        this.callback = callback;
    }
}
