/*
 * Keeps only the home screen it reports to, fixed at construction.
 */
package home;

import com.huawei.hms.videoeditor.HomeActivity;

/**
 * The home screen's choice of highlight clips from a video: the screen it reports to.
 */
public final class VideoSelectionTask {
    public final HomeActivity activity;

    public VideoSelectionTask(HomeActivity activity) {
        this.activity = activity;
    }
}
