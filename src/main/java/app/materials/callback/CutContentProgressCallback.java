/*
 * Receives page results, loading state and per-item download updates from CutContentDownloader.
 */
package app.materials.callback;

import bean.EffectItem;
import bean.MaterialItem;

import java.util.ArrayList;

public interface CutContentProgressCallback {
    void onError(int errorCode);

    void onLoaded(ArrayList<MaterialItem> items);

    void onLoadingChanged(boolean loading);

    void onItemUpdated(EffectItem effectItem);
}
