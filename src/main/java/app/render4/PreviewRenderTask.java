package app.render4;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.c_2$b;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;

import app.util6.LogUtils;

import java.util.Collections;

public final class PreviewRenderTask implements Runnable
{
    public final long startTime;
    public final HuaweiVideoEditor editor;
    public final HVETimeLine timeline;
    public final Runnable callback;
    public void run() {
        editor.I = System.currentTimeMillis();
        editor.F();
        editor.l.a(timeline, startTime, false);
        // Never changed, so every call below passes false.
        boolean isExport = false;
        long needRenderTimeStamp = startTime;
        // Taken after the preparation calls, so the playVisible log leaves them out. costTime
        // below counts from editor.I and includes the callback.
        long startTimeStamp = System.currentTimeMillis();
        switch (editor.C.b()) {
            case 2:
                needRenderTimeStamp = 2147483646L;
                HVELane visualLane = timeline.C;
                if (visualLane != null) {
                    for (HVEAsset asset : visualLane.assets) {
                        if (asset instanceof com.huawei.hms.videoeditor.sdk.asset.d_2) {
                            com.huawei.hms.videoeditor.sdk.asset.d_2 effectAsset = (com.huawei.hms.videoeditor.sdk.asset.d_2) asset;
                            if (!effectAsset.O) {
                                effectAsset.Q();
                            }
                            effectAsset.m0(timeline.C.D, isExport);
                            effectAsset.W(2147483646L, Collections.emptyList());
                        }
                    }
                }
                timeline.N();
                break;
            case 1:
                timeline.c(startTime, isExport);
                timeline.G(startTime);
                timeline.N();
                break;
            case 0:
            case 3:
                timeline.c(startTime, isExport);
                timeline.G(startTime);
                break;
            // An unknown type only logs, and the steps below still run with startTime.
            default:
                LogUtils.e("Wrong RenderType, Render Failed");
                break;
        }
        timeline.F(needRenderTimeStamp);
        LogUtils.w("startPreview time=" + System.currentTimeMillis());
        LogUtils.w("playVisible cost time " + (System.currentTimeMillis() - startTimeStamp) + "ms time: " + needRenderTimeStamp);
        timeline.I(needRenderTimeStamp);
        callback.run();
        long costTime = System.currentTimeMillis() - editor.I;
        if (costTime >= 33L) {
            LogUtils.i("[PLAYING_FPS] video cost " + costTime + "ms at " + startTime);
        }
    }
    public PreviewRenderTask(final long startTime, final HVETimeLine timeline, final HuaweiVideoEditor editor, final c_2$b callback) {
        this.editor = editor;
        this.timeline = timeline;
        this.startTime = startTime;
        this.callback = callback;
    }
}
