/*
 * Holds the state that FrameEncodeTask shares across runs: the analyzer, the encoder, running and
 * first-frame flags, and analysis totals. The constructor builds the model root path under the
 * app's no-backup directory. Two static helpers map an angle in degrees to a value through
 * NumberUtil, and decode an image with its rotation applied, scaled into 1080×1920 with both sides
 * rounded down to multiples of 4.
 */
package ai.effects2;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.util.LogSanitizer;
import media.probe.NumberUtil;
import app.timelapse.AlveLorAnalyzer;

import java.io.File;
import java.io.IOException;

public final class ImageProcessor {
    public AlveLorAnalyzer analyzer;
    public TimeLapseEncoder encoder;
    /**
     * frameCount and totalTimeMillis grow once per analyzed frame in FrameEncodeTask and are never
     * reset in this code.
     */
    public int frameCount = 0;
    public long totalTimeMillis = 0L;
    public String modelRootPath;
    /**
     * Starts true; clearing it stops FrameEncodeTask's loop and stops further frames from being
     * drawn.
     */
    public boolean running;
    /**
     * Starts true and is cleared after the first analysis, so only one frame per processor ever
     * gets the first-frame flag.
     */
    public boolean firstFrame;

    public ImageProcessor() {
        String str = "";
        this.modelRootPath = "";
        this.running = true;
        this.firstFrame = true;
        StringBuilder sb = new StringBuilder();
        Context context = HVEAIApplication.appContext;
        // With no context, or when the canonical path lookup fails, str stays empty, and the path
        // is built from the separator and "videoeditor-ai/" alone.
        if (context != null) {
            try {
                str = context.getNoBackupFilesDir().getCanonicalPath();
            } catch (IOException e) {
                LogSanitizer.logDebug("getModelRootPath failed");
            }
        }
        this.modelRootPath = android.support.v4.media.b_2.d(sb.append(str), File.separator, "videoeditor-ai/");
    }

    public static float computeCos(int i) {
        // Angles from -180 to -1 are negated (-90 becomes 90), angles from 0 to 180 become 360
        // minus the angle (30 becomes 330, 0 becomes 360), and anything outside -180 to 180
        // returns 0.
        if (i < -180 || i >= 0) {
            if (i < 0 || i > 180) {
                return 0.0f;
            }
            i = 360 - i;
        } else {
            i = -i;
        }
        return (float) NumberUtil.toHalfTurnRatio(((double) i) * 3.141592653589793d);
    }

    public static Bitmap decodeScaledBitmap(String str) {
        try {
            Bitmap decodeBitmapWithRotation = MediaUtils.decodeBitmapWithRotation(str);
            if (decodeBitmapWithRotation == null) {
                LogSanitizer.logDebug("decode bitmap is null");
                return null;
            }
            int width = decodeBitmapWithRotation.getWidth();
            int height = decodeBitmapWithRotation.getHeight();
            // An image that already fits is only rounded down to multiples of 4: 1079×1919 becomes
            // 1076×1916.
            if (width <= 1080 && height <= 1920) {
                return Bitmap.createScaledBitmap(decodeBitmapWithRotation, (width / 4) * 4, (height / 4) * 4, true);
            }
            float widthF = width;
            float heightF = height;
            float scale = 1.0f;
            float heightRatio = (heightF * 1.0f) / 1920;
            float widthRatio = (widthF * 1.0f) / 1080;
            // The larger of the two ratios wins, so both sides fit: 2160×3000 has a width ratio of
            // 2.0 and a height ratio of about 1.56, which gives 1080×1500.
            if (widthRatio < heightRatio) {
                widthRatio = heightRatio;
            }
            if (!(widthRatio < 1.0f)) {
                scale = widthRatio;
            }
            return Bitmap.createScaledBitmap(decodeBitmapWithRotation, ((int) (widthF / scale)) / 4 * 4, ((int) (heightF / scale)) / 4 * 4, true);
        } catch (Exception e) {
            LogSanitizer.logDebug(e.getMessage());
            return null;
        }
    }
}
