/*
 * Passes AI color analysis errors on to an AnalyzeListener and, for three error codes, also
 * reports to Analytics the time elapsed since this object was built. The asset's name is read
 * once, in the constructor; after that the asset is held only weakly.
 */
package render2;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.d_2;

import analytics.Analytics;
import ai.effects.PeltaRelProcessor;
import app.filter.AnalyzeListener;

import java.lang.ref.WeakReference;

public final class AiColorCallback implements PeltaRelProcessor.PeltaRelListener {
    /**
     * Weak, so this callback does not keep the asset alive.
     */
    public final WeakReference<d_2> assetRef;

    public final AnalyzeListener callback;
    /**
     * Start time for the duration that reportError sends to Analytics.
     */
    public final long createdAtMs = System.currentTimeMillis();
    public String assetName;
    public final String colorStyle;
    public final String colorName;
    public final int colorMode;
    public AiColorCallback(final d_2 asset, final AnalyzeListener callback, final int colorMode, final String operation, final String detail) {
        this.assetRef = new WeakReference<>(asset);
        this.callback = callback;
        HVEAsset current = this.assetRef.get();
        // Null only when a null asset was passed in; assetName then stays null.
        if (current != null) {
            this.assetName = current.z;
        }
        this.colorStyle = operation;
        this.colorName = detail;
        this.colorMode = colorMode;
    }

    /**
     * The listener hears of every error first. Analytics gets only 20101, 20105 and 20112, tagged
     * with their last two digits (for example, 20112 gives "12"), plus the milliseconds since
     * construction.
     */
    public final void reportError(int code, String msg) {
        this.callback.onError(code, msg);
        long duration = System.currentTimeMillis() - this.createdAtMs;
        String current = this.assetName;
        String subOperation;
        // Only these error codes are reported.
        switch (code) {
            case 20101 -> subOperation = "01";
            case 20105 -> subOperation = "05";
            case 20112 -> subOperation = "12";
            default -> {
                return;
            }
        }
        Analytics.reportDuration(duration, current, "AiColor_Color", subOperation);
    }
}
