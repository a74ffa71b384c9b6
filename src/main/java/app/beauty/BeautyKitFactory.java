package app.beauty;

import ai.effects2.DownloadCallback;
import ai.model.ModelListener;

public final class BeautyKitFactory implements ModelListener {
    /**
     * The callback is ignored; nothing is stored.
     */
    public BeautyKitFactory(final DownloadCallback callback) {

    }
}
