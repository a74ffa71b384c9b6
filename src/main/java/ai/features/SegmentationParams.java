/*
 * Groups the segmentation settings, a DownloadTask and color parameters. Width and height stay 0
 * until assigned, and the environment-init event is sent before the fields are built.
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects2.DownloadTask;
import ai.effects2.InitEnvironmentEvent;

public final class SegmentationParams {

    public DownloadTask engineConfig;

    public int width;
    public int height;
    public ColorParams colorMatrix;

    public SegmentationParams() {
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
        engineConfig = new DownloadTask();
        // All five color values start at zero.
        colorMatrix = new ColorParams(0.0f, 0.0f, 0.0f, 0.0f, 0.0f);
    }
}
