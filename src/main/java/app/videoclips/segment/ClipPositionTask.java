/*
 * A Runnable that keeps the screen, a target point and an asset; when run, it copies the point's x
 * and y into the position of an asset of type d_2 and does nothing for any other asset.
 */
package app.videoclips.segment;

import android.graphics.Point;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;

/**
 * Moves the chosen asset to a point of the canvas once the editor has reached its lane; an asset
 * that is not drawn (a sound) has no place and is left as it is.
 */
public final class ClipPositionTask implements Runnable {
    public final VideoClipsActivity activity;
    public final Point position;
    public final HVEAsset asset;

    public ClipPositionTask(VideoClipsActivity activity, Point position, HVEAsset asset) {
        this.activity = activity;
        this.position = position;
        this.asset = asset;
    }

    @Override
    public void run() {
        // The type check keeps the cast from throwing; a null asset also fails instanceof, so it
        // is skipped.
        if (asset instanceof d_2) {
            ((d_2) asset).position.set(position.x, position.y);
        }
    }
}
