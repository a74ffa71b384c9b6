/*
 * A Runnable that holds the panel so the face search can be posted and run later. run only calls
 * detectFaces on the panel it was built with, on whichever thread runs it.
 */
package task;

import com.huawei.hms.videoeditor.ui.mediaeditor.blockface.FaceBlockingFragment;

/**
 * Starts the face search of the face blocking panel once its progress is shown.
 */
public final class FaceBlockingDelayedTask implements Runnable {
    public final FaceBlockingFragment fragment;

    public FaceBlockingDelayedTask(FaceBlockingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.detectFaces();
    }
}
