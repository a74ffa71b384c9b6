/*
 * When run, reads an image file's mime type and size and reports them as an ImageEvent. The
 * constructor fixes resultCode "0" and a successful result, so every event this task sends is
 * marked as a success. A null or empty path only logs.
 */
package analytics2;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welsalia.common.StringUtils2;

import analytics.AnalyticsReporter;
import app.util6.LogUtils;
import app.util6.MediaUtils;

public final class ImageInfoTask implements Runnable {
    public final String path;
    public final String contentId;
    public final String resultCode;
    public final boolean result;

    public ImageInfoTask(String path, String contentId) {
        this.path = path;
        this.contentId = contentId;
        this.resultCode = "0";
        this.result = true;
    }

    @Override
    public final void run() {
        String path = this.path;
        String contentId = this.contentId;
        String resultCode = this.resultCode;
        boolean success = this.result;
        if (!TextUtils.isEmpty(path)) {
            ImageEvent imageBean = new ImageEvent();
            try {
                // inJustDecodeBounds makes decodeFile read only the header, so outMimeType is
                // filled without building a bitmap. A file it cannot decode leaves outMimeType
                // null and is still reported, because only a thrown exception skips the report.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                imageBean.imageFormat = options.outMimeType;
            } catch (Exception e) {
                LogUtils.logInfo("image is not bitmap");
                return;
            }
            // A null or empty contentId keeps the default "local".
            if (!StringUtils2.isEmpty(contentId)) {
                imageBean.contentId = contentId;
            }
            imageBean.resultCode = resultCode;
            imageBean.size = MediaUtils.getFileSize(2, path);
            imageBean.result = success ? 1 : 0;
            AnalyticsReporter.instance.report(imageBean);
        } else {
            LogUtils.logInfo("mPath is null");
        }
    }
}
