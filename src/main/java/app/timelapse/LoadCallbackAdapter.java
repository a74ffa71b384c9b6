package app.timelapse;

import ai.model.LoadCallback;

/**
 * Given to downloadModel as its LoadCallback. It keeps no state.
 */
public final class LoadCallbackAdapter implements LoadCallback {

    public LoadCallbackAdapter(ModelLoader.Callback2 cb) {

    }
}
