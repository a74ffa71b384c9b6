/*
 * A Runnable that calls the static MediaInfoEvent.clearIfImage with the asset's path, but only
 * when a MediaInfoEvent instance was supplied; that instance serves only as the null check.
 */
package app.ralvarix;

import com.huawei.hms.videoeditor.sdk.asset.c_2;

import analytics2.MediaInfoEvent;

/**
 * release task
 */
public final class AssetReleaseTask implements Runnable {
    public final c_2 asset;
    public final MediaInfoEvent releaser;

    public AssetReleaseTask(c_2 asset, MediaInfoEvent releaser) {
        this.asset = asset;
        this.releaser = releaser;
    }

    @Override
    public final void run() {
        if (releaser != null) {
            MediaInfoEvent.clearIfImage(asset.path);
        }
    }
}
