/*
 * Failure handler for a model download that falls back to a model already on the device. On
 * failure it asks the shared model manager whether the model exists. If it does, the handler
 * builds an analyzer and reports it ready and then done. If it does not, the handler reports
 * "Model not exist", and if the check itself fails, it forwards that error's message. It reads the
 * static manager and key in ModelRegistry, so those must be set before a failure arrives.
 */
package pelbenix;

import ai.effects.EngineInitCallback2;
import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;
import media.frame.DoneCallback;
import logging.Logger2;

public final class LocalModelFallback implements OnFailureListener {
    /**
     * This is declared as ModelState but cast to EngineInitCallback2 wherever it is used. The
     * constructor only accepts that type, so the casts hold.
     */
    public final ModelRegistry.ModelState callback;
    public final ModelRegistry holder;
    public final StatelessKey key;

    public LocalModelFallback(EngineInitCallback2 engineInitCallback2, ModelRegistry modelRegistry, StatelessKey statelessKey) {
        this.holder = modelRegistry;
        this.key = statelessKey;
        this.callback = engineInitCallback2;
    }

    @Override // app.task2.OnFailureListener
    public final void onFailure(Exception exc) {
        Logger2.error("download model fail, try to use local model");
        // This throws NullPointerException if ModelRegistry.modelManager has not been assigned
        // yet.
        TaskImpl isModelExist = ModelRegistry.modelManager.isModelExist(ModelRegistry.modelKey);
        isModelExist.addOnSuccessListener(new OnSuccessListener() {
            @Override // app.task2.OnSuccessListener
            public final void onSuccess(Object result) {
                // Unboxing assumes the existence check yields a non-null Boolean.
                boolean booleanValue = (Boolean) result;
                if (booleanValue) {
                    // This branch needs a non-null callback, unlike the other branches. An
                    // IllegalArgumentException from create is reported to the listener.
                    EngineInitCallback2 engineCallback = (EngineInitCallback2) LocalModelFallback.this.callback;
                    DaldaViaAnalyzer analyzer;
                    try {
                        analyzer = DaldaViaAnalyzer.create(LocalModelFallback.this.holder.config, LocalModelFallback.this.key);
                    } catch (IllegalArgumentException e) {
                        DoneCallback errorListener = engineCallback.listener;
                        if (errorListener != null) {
                            errorListener.onError(e.getMessage());
                        }
                        return;
                    }
                    // The engine is delivered before onDone fires, so the listener is notified
                    // only after the callback already holds the analyzer.
                    engineCallback.onEngineReady(analyzer);
                    DoneCallback listener = engineCallback.listener;
                    if (listener != null) {
                        listener.onDone();
                    }
                } else {
                    // With a null callback, a missing model is dropped without any report.
                    ModelRegistry.ModelState modelState = LocalModelFallback.this.callback;
                    if (modelState != null) {
                        DoneCallback listener = ((EngineInitCallback2) modelState).listener;
                        if (listener != null) {
                            listener.onError("Model not exist");
                        }
                    }
                }
            }
        });
        isModelExist.addOnFailureListener(new OnFailureListener() {
            @Override // app.task2.OnFailureListener
            public final void onFailure(Exception exc2) {
                ModelRegistry.ModelState modelState = LocalModelFallback.this.callback;
                if (modelState != null) {
                    // The message may be null, and it is passed on unchanged.
                    String message = exc2.getMessage();
                    DoneCallback listener = ((EngineInitCallback2) modelState).listener;
                    if (listener != null) {
                        listener.onError(message);
                    }
                }
            }
        });
    }
}
