/*
 * Download listener whose constructor ignores its callback and keeps no state.
 */
package app.beauty;

import ai.effects2.DownloadCallback;
import ai.model.ModelDownloadListener;

public final class BeautyKitFactory implements ModelDownloadListener {
    public BeautyKitFactory(final DownloadCallback callback) {

    }
}
