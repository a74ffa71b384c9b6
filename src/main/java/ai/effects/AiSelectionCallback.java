/*
 * Handles the highlight time found by video selection analysis. It reports success analytics with
 * the time since the analysis began and posts a value on the view model. For a non-negative time,
 * it then cuts the selected asset on its lane so a 3000 ms span remains, and stops and drops the
 * session's detector.
 */
package ai.effects;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.MenuViewModel;

import analytics2.AiModelDownloadEvent;
import analytics2.EffectCallEvent;
import highlight.HighlightTarget;
import app.util6.LogUtils;
import videoselection.VideoSelectionAnalyzer;

public final class AiSelectionCallback implements VideoSelectionAnalyzer.LongResultCallback {
    public final long startTime;
    public final HighlightTarget selection;

    public AiSelectionCallback(HighlightTarget selection, long t0) {
        this.selection = selection;
        this.startTime = t0;
    }

    @Override
    public void onResult(long highTime) {
        HighlightTarget selection = this.selection;
        if (selection != null) {
            LogUtils.logWarning("getHighLight time: " + highTime);
            long now = System.currentTimeMillis();
            long t0 = startTime;
            // Duration runs from the startTime given at construction to the moment the result
            // arrives, and is sent whether or not the time turns out valid.
            AiModelDownloadEvent.report(true, "AiVideoSelection_AiVideoSelection", 0.0, "", 1.0,
                    now - t0);
            EffectCallEvent.report("AiVideoSelection_AiVideoSelection", t0, true);
            MenuViewModel viewModel = selection.viewModel;
            viewModel.x.postValue(1);
            // A negative time is only logged. The analytics and the posted value above have
            // already gone out, and the detector is not released.
            if (highTime < 0) {
                LogUtils.logInfo("illegal trimIn");
            } else {
                long trimIn = highTime;
                // keep a three-second clip ending before the end of the video
                long trimOut = selection.videoAsset.originLength - trimIn - 3000L;
                HVEAsset asset = selection.asset;
                int assetIndex = asset.w;
                HVELane.HVETrimType trimType = HVELane.HVETrimType.TRIM_IN;
                HVELane lane = selection.lane;
                lane.cutAsset(assetIndex, trimIn, trimType);
                lane.cutAsset(asset.w, trimOut, HVELane.HVETrimType.TRIM_OUT);
                viewModel.n.M();
                viewModel.n.y();
                AiSelectionSession session = viewModel.u.analyzer;
                LogUtils.logWarning("enter release");
                // Stopped and set to null so a later release finds nothing to stop.
                VideoSelectionAnalyzer detector = session.detector;
                if (detector != null) {
                    detector.stop();
                    session.detector = null;
                    LogUtils.logWarning("release success");
                }
            }
        }
    }
}
