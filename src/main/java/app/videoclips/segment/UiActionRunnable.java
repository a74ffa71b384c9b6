/*
 * Runs one of three UI actions picked by type, with value as its number and payload cast for that
 * case. Type 0 takes a VideoClipsActivity.c, calls H on the play fragment if there is one, and
 * starts time-lapse detection on the view model's selected asset. Type 1 resizes a ColorPickerView
 * child, and any other type sets progress on a TemplateDetailActivity.
 */
package app.videoclips.segment;

import android.view.View;
import android.widget.LinearLayout;

import app.ralvarix.SkyDetectTask;
import app.util6.LogUtils;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import com.huawei.hms.videoeditor.ui.mediaeditor.menu.VideoClipsPlayFragment;
import com.huawei.hms.videoeditor.ui.mediaeditor.preview.view.colorpicker.ColorPickerView;
import com.huawei.hms.videoeditor.ui.mediaeditor.timelapse.TimeLapseViewModel;
import com.huawei.hms.videoeditor.ui.template.module.activity.TemplateDetailActivity;
import logging.DebugLog;

public final class UiActionRunnable implements Runnable {
    public final int type;
    public final int value;
    public final Object payload;

    /**
     * The argument order is value, type, payload; the payload must be the class its type expects,
     * or the cast throws ClassCastException.
     */
    public UiActionRunnable(int value, int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public void run() {
        switch (type) {
            case 0: {
                VideoClipsActivity.c wrapperTask = (VideoClipsActivity.c) payload;
                VideoClipsActivity activity = wrapperTask.activity;
                VideoClipsPlayFragment fragment = activity.Y;
                if (fragment != null) {
                    fragment.H();
                }
                TimeLapseViewModel timeLapseViewModel = activity.t0;
                // The holder pairs the wrapper task with value and is passed to SkyDetectTask.
                TaskCallbackHolder callbackHolder = new TaskCallbackHolder(wrapperTask, value);
                DebugLog.logDebug("enter detectTimeLapse");
                HVEAsset selectedAsset = timeLapseViewModel.x;
                String errorMessage;
                if (selectedAsset == null) {
                    errorMessage = "Selected Asset is null!";
                } else if (selectedAsset instanceof HVEImageAsset) {
                    HVEImageAsset imageAsset = (HVEImageAsset) selectedAsset;
                    LogUtils.logWarning("enter timeLapseFirstDetect");
                    long startTime = System.currentTimeMillis();
                    if (imageAsset.S0 == null) {
                        LogUtils.logWarning("Time lapse engine is null.");
                    } else {
                        if (!imageAsset.G) {
                            com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new SkyDetectTask(imageAsset, startTime, callbackHolder));
                            break;
                        }
                        LogUtils.logInfo("detectAsset is isTail");
                    }
                    // Reached when S0 is null or G is true; both cases call u1 with the start time
                    // and code 01 instead of submitting detection.
                    imageAsset.u1(startTime, "01");
                    break;
                } else {
                    errorMessage = "select asset not image";
                }
                DebugLog.logError(errorMessage);
                break;
            }
            // Though it is written before case 1, default runs only for types other than 0 and 1,
            // and sets value as the progress on y.
            default:
                ((TemplateDetailActivity) payload).y.setProgress(value);
                break;
            case 1: {
                ColorPickerView pickerView = (ColorPickerView) payload;
                View targetView = pickerView.A;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) targetView.getLayoutParams();
                // The height fills what is left after y: value 600 and a y height of 120 give 480.
                layoutParams.height = value - pickerView.y.getHeight();
                targetView.setLayoutParams(layoutParams);
                break;
            }
        }
    }
}
