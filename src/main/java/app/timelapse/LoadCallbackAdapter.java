package app.timelapse;

import ai.model.ModelDownloadListener;

/**
 * Given to downloadModel as its ModelDownloadListener. It keeps no state.
 */
public final class LoadCallbackAdapter implements ModelDownloadListener {

    public LoadCallbackAdapter(ModelLoader.Callback2 cb) {

    }
}
