/*
 * Handles a failed model download by falling back to a model already on the device. It asks
 * ModelLoader's static model manager whether the key's model exists. If it does, it builds an
 * analyzer through AlveLorAnalyzer.create and reports onLoaded, then onFinished; otherwise it
 * reports onError. ModelLoader.loadModel sets those static fields before it registers this
 * listener, so they are filled when it runs.
 */
package app.timelapse;

import app.task2.OnFailureListener;
import app.task2.OnSuccessListener;
import app.tasks.TaskImpl;
import logging.Logger2;

public final class DownloadFailureListener implements OnFailureListener {
    public final ModelLoader callback;
    public final ModelLoader.Callback2 cb;
    public final DetectParams config;

    public DownloadFailureListener(ModelLoader.Callback2 cb, ModelLoader modelLoader, DetectParams config) {
        this.callback = modelLoader;
        this.config = config;
        this.cb = cb;
    }

    @Override
    public final void onFailure(Exception exception) {
        Logger2.error("download model fail, try to use local model");
        TaskImpl<Boolean> checkModelExistTask = ModelLoader.modelManager.isModelExist(ModelLoader.modelKey);
        checkModelExistTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public final void onSuccess(Object result) {
                boolean exists = (Boolean) result;
                DownloadFailureListener oCompatanor = DownloadFailureListener.this;
                // With a null callback the analyzer is still created, but nothing is told about
                // it.
                if (exists) {
                    AlveLorAnalyzer tmp = AlveLorAnalyzer.create(oCompatanor.callback.options, oCompatanor.config);
                    if (oCompatanor.cb != null) {
                        oCompatanor.cb.onLoaded(tmp);
                        oCompatanor.cb.onFinished();
                    }
                    return;
                }
                ModelLoader.Callback2 loaderCallback = oCompatanor.cb;
                if (loaderCallback != null) {
                    loaderCallback.onError("Model not exist");
                    return;
                }
            }
        });

        // A failed existence check is reported with the exception's message, so the callback gets
        // onError on both failing branches.
        checkModelExistTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception error) {
                DownloadFailureListener oDwnCompatanor = DownloadFailureListener.this;
                ModelLoader.Callback2 loaderCallback = oDwnCompatanor.cb;
                if (loaderCallback != null) {
                    loaderCallback.onError(error.getMessage());
                }
            }
        });
    }
}
