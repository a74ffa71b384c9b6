/*
 * Shared state for one time-lapse run: the analyzer and encoder that TimeLapseEncodeTask uses, the
 * running flag its frame loop checks, the firstFrame flag consumed by the first analysed frame,
 * and counters of frames and analysis time. imageDir is built once when the class loads. Two
 * static helpers fit a bitmap within 1080 by 1920 with sides a multiple of 4, and turn a rotation
 * in degrees into radians.
 */
package ai.effects;

import android.graphics.Bitmap;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import analytics.AppContextHolder;

import app.timelapse.AlveLorAnalyzer;
import app.util6.LogUtils;
import app.util6.MathUtils;
import app.util6.MediaUtils;
import media.pipeline.SkyWaterDetector;

import java.io.File;

public final class TimeLapseGenerator {
    public static final String imageDir;
    public int frameCount = 0;
    public long analysisCost = 0;
    public AlveLorAnalyzer analyzer;
    public SkyWaterDetector encoder;
    /**
     * Setting it to false stops the encode task's frame loop; the loop checks it before each frame
     * and again before each draw.
     */
    public boolean running = true;
    public boolean firstFrame = true;

    static {
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        imageDir = filesDir + separator + AppContextHolder.getDataDirPrefix() + "content/alvelor/";
    }

    public TimeLapseGenerator() {
    }

    /**
     * Returns null when decoding fails or any exception is thrown. Larger images are scaled by the
     * bigger of the width/1080 and height/1920 ratios; 4000 by 3000 gives ratio about 3.70, so
     * about 1080 by 810, and the height then rounds down to 808. Smaller images are only cut to
     * multiples of 4; for example, 1001 by 701 becomes 1000 by 700.
     */
    public static Bitmap decodeScaledBitmap(String path) {
        Bitmap bitmap = null;
        try {
            Bitmap decodeInitbitmap = MediaUtils.decodeBitmap(path);
            if (decodeInitbitmap == null) {
                LogUtils.logInfo("decode bitmap is null");
                return null;
            }
            int w = decodeInitbitmap.getWidth();
            int h = decodeInitbitmap.getHeight();
            if (w > 1080 || h > 1920) {
                float wr = w * 1.0f / 1080.0f;
                float hr = h * 1.0f / 1920.0f;
                if (wr < hr) {
                    wr = hr;
                }
                if (wr < 1.0f) {
                    wr = 1.0f;
                }
                int w1 = (int) (decodeInitbitmap.getWidth() / wr) / 4 * 4;
                int h1 = (int) (decodeInitbitmap.getHeight() / wr) / 4 * 4;
                bitmap = Bitmap.createScaledBitmap(decodeInitbitmap, w1, h1, true);
            } else {
                int w1 = w / 4 * 4;
                int h1 = h / 4 * 4;
                bitmap = Bitmap.createScaledBitmap(decodeInitbitmap, w1, h1, true);
            }
        } catch (Exception e) {
            LogUtils.logInfo(e.getMessage());
        }
        return bitmap;
    }

    /**
     * Maps -180 up to just below 0 onto its negation, and 0 to 180 onto 360 minus the value, then
     * multiplies by π and divides by 180 through MathUtils; anything else gives 0. For example,
     * -90 gives π/2, 90 gives 3π/2, and 0 gives 2π.
     */
    public static float getRotationRadians(int rotationDegree) {
        int data = 0;
        if (rotationDegree >= -180 && rotationDegree < 0) {
            data = -rotationDegree;
        } else if (rotationDegree >= 0 && rotationDegree <= 180) {
            data = 360 - rotationDegree;
        } else {
            return 0.0f;
        }

        return (float) MathUtils.divideDouble(data * Math.PI, 180.0);
    }
}
