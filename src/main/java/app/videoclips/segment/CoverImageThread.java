/*
 * Saves a cover bitmap on a separate thread named CoverImageViewModel-Thread-1, then records the
 * saved path on the editor's timeline. run gives BitmapFileUtils the application, the bitmap, the
 * given fileName and a name made of the current time in ms plus cover.png. It then passes the
 * returned path to timeLine.k when a timeline exists, and any exception is only logged at info
 * level.
 */
package app.videoclips.segment;

import android.graphics.Bitmap;

import app.util6.LogUtils;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.ui.mediaeditor.VideoClipsActivity;
import editor.EditorManager;
import helper.BitmapFileUtils;

public final class CoverImageThread extends Thread {
    public final Bitmap coverBitmap;
    public final String fileName;
    public final VideoClipsActivity activity;

    public CoverImageThread(VideoClipsActivity activity, String fileName, Bitmap coverBitmap) {
        super("CoverImageViewModel-Thread-1");
        this.activity = activity;
        this.fileName = fileName;
        this.coverBitmap = coverBitmap;
    }

    @Override
    public void run() {
        super.run();
        try {
            String coverPath = BitmapFileUtils.saveBitmap(activity.getApplication(), coverBitmap, fileName, (System.currentTimeMillis() + "cover.png"));
            HVETimeLine timeLine = EditorManager.EditorHolder.INSTANCE.getTimeLine();
            if (timeLine != null) {
                timeLine.k(coverPath);
            }
        } catch (Exception e) {
            LogUtils.logInfo(e.getMessage());
        }
    }
}
