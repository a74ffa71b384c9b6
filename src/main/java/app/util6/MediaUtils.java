/*
 * Static media and file helpers with no fields, so the methods share no state and callers may
 * invoke them in any order. Images are decoded from disk with a first bounds-only pass that picks
 * a sample size, then a second real decode, and getImageDegree supplies the rotation applied
 * afterwards. A MediaCodec decoder is briefly run to read the color standard of a video track, and
 * timeline queries return the effects active at a given time. Render sizes for an asset are
 * derived from its current size, cut and canvas, with computeClampedSize building on
 * computeCanvasSize and computeCutSize. The rest covers file size, SHA-256 hex digests, zip entry
 * path checks, reflective SystemProperties calls and a sorted, de-duplicated list of resource
 * paths from a timeline.
 */
package app.util6;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.asset.HVEWordAsset;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVECut;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.sdk.lane.HVEEffectLane;

import render2.ResolutionScaler;

import app.render3.RenderManager;
import app.render3.RenderThread;

import grs.GrsState;
import diagnostics.AnalyticsLog;
import geometry.KeyframeBezier;
import time.EditorUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import collection.FrameIndexSet;

import extractor.MediaExtractorFactory;
import extractor.MediaExtractorWrapper;

public final class MediaUtils {
    /**
     * Returns the clockwise rotation in degrees from the EXIF Orientation tag, or -1 when the path
     * is empty or the EXIF data cannot be read; callers rotate only on a positive result, so -1
     * and 0 both mean no rotation.
     */
    public static int getImageDegree(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.logError("getImageDegree path invalid return!");
            return -1;
        }
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            EditorUtils.appendIoErrorLog(e, EditorUtils.createBuilder("exif failed :"));
        }
        if (exifInterface == null) {
            LogUtils.logError("getImageDegree exif invalid return!");
            return -1;
        }
        // A missing tag defaults to ORIENTATION_NORMAL and so yields 0.
        int orientation = exifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        }
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        }
        // Any other orientation value, including the flipped and transposed ones, is reported as 0
        // because only pure rotations are handled.
        if (orientation != ExifInterface.ORIENTATION_ROTATE_270) {
            return 0;
        }
        return 270;
    }

    /**
     * Decodes a file so that its longer side is reduced toward 1024 pixels, then rotates it
     * upright using the EXIF degree; returns null on an empty path or a failed decode.
     */
    public static Bitmap decodeBitmap(String path) {
        int imageDegree;
        if (TextUtils.isEmpty(path)) {
            LogUtils.logError("decodeFile path invalid return!");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and returns no
        // pixels, so its result is ignored.
        BitmapFactory.decodeFile(path, options);
        int max = Math.max(options.outWidth, options.outHeight);
        // The ratio is truncated to an int sample size: a 3000x2000 image gives 3000 / 1024 =
        // 2.93, so inSampleSize becomes 2; images of 1024 pixels or less keep a scale of 1.
        float scale = max > 1024 ? max / 1024.0f : 1.0f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        options.inSampleSize = (int) scale;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("decodeFile failed :"));
        }
        // The degree is read only after a successful decode, and the rotation step is skipped for
        // both 0 and the -1 error value.
        if (bitmap != null && (imageDegree = getImageDegree(path)) > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) imageDegree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The unrotated bitmap is recycled once the rotated one exists, so only the returned
            // bitmap stays alive.
            bitmap.recycle();
            bitmap = rotated;
        }
        return bitmap;
    }

    /**
     * Decodes a file limited to roughly the pixel count of a 3840x2160 frame, preferring sRGB on
     * API 26 and later, and rotates it by its EXIF degree.
     */
    public static Bitmap decodeBitmapMaxPixels(String path) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.logError("decodeFile path invalid return!");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 8294400 = 3840 x 2160 pixels
        int sampleSize = (int) Math.ceil(Math.sqrt((double) (options.outWidth * options.outHeight) / 8294400L));
        // Images under the limit give a ratio at most 1, so the ceiling is 1, and a zero size from
        // a failed bounds pass gives 0, which is raised to the minimum sample size of 1.
        options.inSampleSize = sampleSize >= 1 ? sampleSize : 1;
        options.inJustDecodeBounds = false;
        if (Build.VERSION.SDK_INT >= 26) {
            LogUtils.logWarning("decodeFileMaxPixels inPreferredColorSpace=SRGB");
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        } else {
            LogUtils.logWarning("decodeFileMaxPixels not specify inPreferredColorSpace");
        }
        EditorUtils.createBuilder("options: outWidth=").append(options.outWidth).append(",outHeight=")
                .append(options.outHeight).append(",inSampleSize=").append(options.inSampleSize);
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("decodeFile failed :"));
        }
        if (bitmap != null) {
            LogUtils.logWarning(EditorUtils.createBuilder("decoded width= ").append(bitmap.getWidth())
                    .append(",height=").append(bitmap.getHeight()).toString());
            int imageDegree = getImageDegree(path);
            if (imageDegree > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) imageDegree);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    /**
     * Decodes a bitmap from the stream and returns null if decoding fails or throws; the stream is
     * not closed here, so the caller keeps ownership of it.
     */
    public static Bitmap decodeStream(InputStream inputStream) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("decodeStream failed :"));
            return bitmap;
        }
    }

    /**
     * Returns field H of the referenced editor, or null with an error log when the reference
     * itself or its referent is null.
     */
    public static RenderManager getEditorService(WeakReference<HuaweiVideoEditor> editorReference) {
        if (editorReference == null) {
            LogUtils.logError("weak editor is null");
            return null;
        }
        HuaweiVideoEditor editor = editorReference.get();
        if (editor != null) {
            return editor.H;
        }
        LogUtils.logError("editor is null");
        return null;
    }

    /**
     * Follows the editor reference to its render thread F and returns that thread's handler,
     * returning null silently when any link in the chain is null.
     */
    public static RenderThread.RenderHandler getEditorController(WeakReference<HuaweiVideoEditor> editorReference) {
        if (editorReference == null) {
            return null;
        }
        HuaweiVideoEditor editor = editorReference.get();
        if (editor == null) {
            return null;
        }
        RenderThread renderThread = editor.F;
        if (renderThread == null) {
            return null;
        }
        return renderThread.getHandler();
    }

    /**
     * Opens a fresh extractor on the path and delegates to a_2.c with the "video/" prefix; the
     * finally block releases the extractor on success, on failure and after the return value is
     * computed.
     */
    public static MediaFormat getMediaFormat(String path) {
        if (StringUtils2.isInvalid(path)) {
            return null;
        }
        MediaExtractorWrapper extractor = MediaExtractorFactory.create(path);
        try {
            extractor.setDataSource(path);
            return com.huawei.hms.videoeditor.sdk.util.a_2.c(extractor, "video/", true);
        } catch (Exception e) {
            LogUtils.logError("getMediaFormat failed");
            return null;
        } finally {
            extractor.release();
        }
    }

    /**
     * Collects, across all lanes from timeLine.y(), the effects whose B equals kind and whose C is
     * false that are active at the given time.
     */
    public static List<HVEEffect> getEffectsAt(HVETimeLine timeLine, long time, int kind) {
        if (timeLine == null) {
            return Collections.emptyList();
        }
        List<HVEEffectLane> lanes = timeLine.y();
        ArrayList effects = new ArrayList();
        for (HVEEffectLane lane : lanes) {
            CopyOnWriteArrayList<HVEEffect> laneEffects = lane.w;
            Iterator<HVEEffect> iterator = laneEffects.iterator();
            while (iterator.hasNext()) {
                HVEEffect effect = iterator.next();
                // the last effect of a lane also matches at its end time
                if (effect.B == kind && !effect.C
                        && (effect.z == laneEffects.size() - 1 || (time >= effect.f() && time < effect.p()))
                        && (effect.z != laneEffects.size() - 1 || (time >= effect.f() && time <= effect.p()))) {
                    effects.add(effect);
                }
            }
        }
        return effects;
    }

    /**
     * Same lane walk and time windows as getEffectsAt, but matches on the type field y instead of
     * B and requires C to be true, the opposite C condition.
     */
    public static List<HVEEffect> getEffectsAtByType(HVETimeLine timeLine, long time, HVEEffect.HVEEffectType effectType) {
        if (timeLine == null) {
            return Collections.emptyList();
        }
        List<HVEEffectLane> lanes = timeLine.y();
        ArrayList effects = new ArrayList();
        for (HVEEffectLane lane : lanes) {
            CopyOnWriteArrayList<HVEEffect> laneEffects = lane.w;
            Iterator<HVEEffect> iterator = laneEffects.iterator();
            while (iterator.hasNext()) {
                HVEEffect effect = iterator.next();
                // the last effect of a lane also matches at its end time
                if (effect.y == effectType && effect.C
                        && (effect.z == laneEffects.size() - 1 || (time >= effect.f() && time < effect.p()))
                        && (effect.z != laneEffects.size() - 1 || (time >= effect.f() && time <= effect.p()))) {
                    effects.add(effect);
                }
            }
        }
        return effects;
    }

    /**
     * Closes the argument if non-null and swallows any exception from close, so callers can use it
     * in finally blocks without extra handling.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                closeable.toString();
            }
        }
    }

    /**
     * Decodes a file with a sample size that keeps the width near maxWidth and the height near
     * 1920; unlike decodeBitmap, no EXIF rotation is applied.
     */
    public static Bitmap decodeBitmapScaled(String path, int maxWidth) {
        int sampleSize;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int outWidth = options.outWidth;
        if (outWidth > maxWidth || options.outHeight > 1920) {
            // Each axis ratio is rounded and the larger one wins: 4000x3000 with maxWidth 1080
            // gives round(3.70) = 4 and round(1.56) = 2, so the sample size is 4.
            sampleSize = Math.max(Math.round(((float) outWidth) / ((float) maxWidth)), Math.round(((float) options.outHeight) / 1920.0f));
        } else {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
            return bitmap;
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("decodeFile failed :"));
            return bitmap;
        }
    }

    /**
     * Runs a decoder for the format's mime type just long enough to see its output format, and
     * returns its color-standard value, or 0 when that key is absent, a real output buffer arrives
     * first, or one second passes; the extractor must already be positioned on the track that
     * format describes and is advanced by this call.
     */
    public static int getColorStandard(MediaExtractorWrapper extractor, MediaFormat format) throws IOException {
        MediaCodec codec = null;
        int colorStandard = 0;
        try {
            codec = MediaCodec.createDecoderByType(format.getString("mime"));
            if (codec == null) {
                return 0;
            }
            com.google.common.math.f_2.h("ColorSpaceHelper");
            // No surface is passed, so the decoder writes to its own buffers, which are never read
            // here.
            codec.configure(format, null, null, 0);
            codec.start();
            long startTime = System.currentTimeMillis();
            MediaCodec.BufferInfo info;
            // feed samples until the decoder reports its output format, for at most one second
            do {
                if (System.currentTimeMillis() - startTime >= 1000L) {
                    break;
                }
                // Timeouts for dequeueing are in microseconds, so each poll waits at most 3 ms and
                // the wall-clock check above bounds the whole loop.
                int inputIndex = codec.dequeueInputBuffer(3000L);
                if (inputIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                    if (inputBuffer == null) {
                        // A null input buffer is still queued empty so that the dequeued slot is
                        // handed back to the decoder.
                        codec.queueInputBuffer(inputIndex, 0, 0, 0L, 0);
                    } else {
                        int sampleSize = extractor.readSampleData(inputBuffer);
                        if (sampleSize >= 0) {
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                        } else {
                            // Once the extractor has no more samples, end of stream is signalled
                            // so the decoder can flush and eventually report its format or an
                            // end-of-stream flag.
                            codec.queueInputBuffer(inputIndex, 0, 0, extractor.getSampleTime(),
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                }
                info = new MediaCodec.BufferInfo();
                int outputIndex = codec.dequeueOutputBuffer(info, 3000L);
                // A decoded buffer arriving before any format change ends the loop with the color
                // standard still 0.
                if (outputIndex >= 0) {
                    break;
                }
                if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outputFormat = codec.getOutputFormat();
                    if (outputFormat.containsKey("color-standard")) {
                        colorStandard = outputFormat.getInteger("color-standard");
                    }
                    break;
                }
            } while ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0);
        } catch (IllegalArgumentException | IllegalStateException e) {
            LogUtils.logError("failed with " + e.getMessage());
        } finally {
            if (codec != null) {
                codec.release();
                com.google.common.math.f_2.l("ColorSpaceHelper");
            }
        }
        return colorStandard;
    }

    /**
     * Returns the pixel size to render the asset at, widened so that a cut region or a FUZZ canvas
     * still has enough resolution, and never wider than the asset's own L by M size.
     */
    public static int[] computeCanvasSize(com.huawei.hms.videoeditor.sdk.asset.d_2 asset, int canvasWidth, int canvasHeight) {
        int width = asset.L;
        int height = asset.M;
        KeyframeBezier size = asset.R0();
        if (size == null) {
            return new int[]{width, height};
        }
        // A size from R0() larger than the asset in either dimension is not used, and the asset's
        // own size is returned.
        if (size.width > width || size.height > height) {
            return new int[]{width, height};
        }
        int assetWidth = asset.L;
        int assetHeight = asset.M;
        KeyframeBezier currentSize = asset.R0();
        HVECanvas canvas = asset.U;
        HVECut cut = asset.L0();
        float[] result;
        if (currentSize == null) {
            result = new float[]{assetWidth, assetHeight};
        } else {
            // The fuzz size is used only when x equals 0 and the canvas type is FUZZ; it is fitted
            // to the canvas and then expanded by the cut the same way as the plain size.
            boolean fuzzCanvas = java.util.Objects.equals(asset.x, 0) && canvas != null && canvas.getType() == HVECanvas.Type.FUZZ;
            float[] cutSize = null;
            float[] fuzzSize;
            if (fuzzCanvas) {
                fuzzSize = GrsState.fitSize(canvasWidth, canvasHeight, currentSize.width, currentSize.height);
                if (cut != null) {
                    fuzzSize = computeCutSize(assetWidth, assetHeight, fuzzSize[0], cut);
                }
            } else {
                fuzzSize = null;
            }
            if (cut != null) {
                cutSize = computeCutSize(assetWidth, assetHeight, currentSize.width, cut);
            }
            float maxWidth;
            // The widest candidate among the current width, the fuzz width and the cut width is
            // kept, and a missing candidate simply drops out of the maximum.
            if (fuzzSize != null && cutSize != null) {
                maxWidth = Math.max(currentSize.width, Math.max(fuzzSize[0], cutSize[0]));
            } else if (fuzzSize == null) {
                maxWidth = currentSize.width;
                if (cutSize != null) {
                    maxWidth = Math.max(maxWidth, cutSize[0]);
                }
            } else {
                maxWidth = Math.max(currentSize.width, fuzzSize[0]);
            }
            // The height follows the asset's aspect ratio rather than the candidate's: a 1920x1080
            // asset with maxWidth 960 gives 1080 * 960 / 1920 = 540.
            float scaledHeight = assetHeight * maxWidth / assetWidth;
            result = new float[]{Math.max(1.0f, maxWidth), Math.max(1.0f, scaledHeight)};
        }
        // If the rounded-up width exceeds the asset width, the asset size is returned; e.g. a
        // 1920-wide asset at width 960 with a cut span of 0.4 needs 2400 and is capped to
        // 1920x1080.
        if (Math.ceil((double) result[0]) > width) {
            return new int[]{width, height};
        }
        return new int[]{Math.max(1, (int) Math.ceil((double) result[0])), (int) Math.max(1.0d, Math.ceil((double) result[1]))};
    }

    /**
     * Scales targetWidth up by the inverse of the cut's horizontal span in GL coordinates and
     * derives a height with the width:height ratio; width 1920, height 1080, target 600, span 0.5
     * give 1200 and 675.
     */
    public static float[] computeCutSize(int width, int height, float targetWidth, HVECut cut) {
        float divisor;
        float zero = 0.0f;
        float glRightTopX = cut.getGlRightTopX() - cut.getGlLeftBottomX();
        // A zero span would divide by zero, so the target width is then used unscaled.
        if (glRightTopX == zero) {
            divisor = 1.0f;
        } else {
            divisor = glRightTopX;
        }
        float scaledWidth = targetWidth / divisor;
        return new float[]{scaledWidth, (scaledWidth / ((float) width)) * ((float) height)};
    }

    /**
     * Uses computeCanvasSize and, when either side exceeds 1920, passes both sides to
     * ResolutionScaler.scaledSize, then raises each resulting side to at least 1.
     */
    public static int[] computeClampedSize(com.huawei.hms.videoeditor.sdk.asset.d_2 asset, int canvasWidth, int canvasHeight) {
        int[] canvasSize = computeCanvasSize(asset, canvasWidth, canvasHeight);
        int sizeWidth = canvasSize[0];
        if (sizeWidth > 1920 || canvasSize[1] > 1920) {
            int[] scaledSize = ResolutionScaler.scaledSize(sizeWidth, canvasSize[1]);
            scaledSize[0] = Math.max(1, scaledSize[0]);
            scaledSize[1] = Math.max(1, scaledSize[1]);
            return scaledSize;
        }
        return canvasSize;
    }

    /**
     * Returns the size of a file in the unit 1 for bytes, 2 for KB, 3 for MB or 4 for GB,
     * truncated to a whole number; a directory, a missing file, a read failure or any other unit
     * gives 0.
     */
    public static long getFileSize(int unit, String path) {
        File file = new File(path);
        long size = 0L;
        if (file.isDirectory()) {
            LogUtils.logInfo("please input file,not directory");
        } else if (!file.exists()) {
            try {
                LogUtils.logWarning("file.createNewFile" + file.createNewFile());
            } catch (IOException e) {
                LogUtils.logInfo("getFileSize IOException");
            }
            LogUtils.logInfo("getFileSize file not exists");
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                size = (long) fileInputStream.available();
            } catch (IOException e) {
                LogUtils.logInfo("getFileSize IOException");
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        LogUtils.logInfo("getFileSize IOException");
                    }
                }
            }
        }
        // Locale.ROOT forces a '.' decimal separator, so Double.valueOf can parse the formatted
        // text whatever the device locale is.
        NumberFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double value;
        try {
            switch (unit) {
                case 1:
                    value = Double.valueOf(decimalFormat.format((double) size));
                    break;
                case 2:
                    // For example, 3000 bytes in unit 2 is 2.9296875, formatted as "2.93", parsed
                    // back and then truncated to 2 by the final cast.
                    value = Double.valueOf(decimalFormat.format(((double) size) / 1024.0d));
                    break;
                case 3:
                    value = Double.valueOf(decimalFormat.format(((double) size) / 1048576.0d));
                    break;
                case 4:
                    value = Double.valueOf(decimalFormat.format(((double) size) / 1.073741824E9d));
                    break;
                default:
                    value = 0.0d;
                    break;
            }
        } catch (NumberFormatException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("").append(e.getMessage()).toString());
            value = 0.0d;
        }
        return (long) value;
    }

    /**
     * Returns the lowercase hex SHA-256 of the file, or of only the first read of up to 4096 bytes
     * when firstBlockOnly is set; returns null for a non-regular file or on a hashing or read
     * failure.
     */
    public static String getFileSha256(File file, boolean firstBlockOnly) {
        if (!file.isFile()) {
            return null;
        }
        byte[] buffer = new byte[4096];
        FileInputStream fileInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            fileInputStream = new FileInputStream(file);
            if (!firstBlockOnly) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 4096);
                    if (read == -1) {
                        break;
                    }
                    digest.update(buffer, 0, read);
                }
            } else {
                // A single read may return fewer than 4096 bytes, and an empty file reads -1 and
                // leaves the digest with no input, which still yields a 64-character result.
                int read = fileInputStream.read(buffer, 0, 4096);
                if (read != -1) {
                    digest.update(buffer, 0, read);
                }
            }
            return bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            AnalyticsLog.error(new StringBuilder().append("getFileSha256 failed: ").append(e.getMessage()).toString());
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    AnalyticsLog.error(EditorUtils.createBuilder("getFileSha256 failed ").append(e.getMessage()).toString());
                }
            }
        }
    }

    /**
     * Encodes each byte as exactly two lowercase hex digits, so the result is twice as long as the
     * input.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Masking with 255 stops sign extension, so byte -1 becomes "ff" rather than
            // "ffffffff".
            String hexString = Integer.toHexString(value & 255);
            // Values below 16 produce one digit, so a leading zero is added; 10 becomes "0a".
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Looks up a public method of android.os.SystemProperties by name and parameter types through
     * reflection, returning null and logging when the class or method cannot be found.
     */
    public static Method getSystemPropertyMethod(String methodName, Class... parameterTypes) {
        Method method = null;
        if (TextUtils.isEmpty("android.os.SystemProperties") || TextUtils.isEmpty(methodName)) {
            LogUtils.logError("getMethod param className or methodname can not be null!");
            return null;
        }
        try {
            method = Class.forName("android.os.SystemProperties").getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("getMethod:").append(e.getMessage()).toString());
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, EditorUtils.createBuilder("getMethod:"));
        }
        return method;
    }

    /**
     * Invokes the method with a null receiver, so it only works for static methods; every failure
     * is logged and returns null, which callers cannot tell apart from a method that itself
     * returned null.
     */
    public static Object invokeStatic(Method method, Object... args) {
        if (method == null) {
            LogUtils.logError("invoke param method can not be null!");
            return null;
        }
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            StringBuilder sb = new StringBuilder();
            sb.append(method);
            sb.append(" invoke ");
            LogUtils.logThrowable(sb.toString(), e.getTargetException());
            return null;
        } catch (IllegalArgumentException e) {
            LogUtils.logInfo(method + ", IllegalArgumentException: " + e.getMessage());
            return null;
        } catch (Exception e) {
            EditorUtils.appendExceptionLog(e, new StringBuilder().append(method).append(" invoke "));
            return null;
        }
    }

    /**
     * Resolves a zip entry name against the target directory and returns the canonical path only
     * if it stays inside that directory, throwing IllegalStateException otherwise; canonical form
     * resolves ".." and symbolic links, so an entry like "../x" is rejected.
     */
    public static String resolveZipEntryPath(String entryName, String targetDirectory) throws IOException {
        String canonicalPath = new File(targetDirectory, entryName).getCanonicalPath();
        String canonicalTarget = new File(targetDirectory).getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/out2" from passing the prefix
        // check for "/data/out".
        String targetPrefix = canonicalTarget.endsWith(File.separator) ? canonicalTarget : canonicalTarget + File.separator;
        if (canonicalPath.equals(canonicalTarget) || canonicalPath.startsWith(targetPrefix)) {
            return canonicalPath;
        }
        throw new IllegalStateException("File is outside extraction target directory.");
    }

    /**
     * Performs exactly one step per call: deletes an existing file, or creates missing parent
     * directories, or creates the empty file, returning that step's result.
     */
    public static boolean recreateFile(File file) throws IOException {
        if (file.exists()) {
            // An existing file is only deleted here, so a second call is needed to create it
            // again.
            return file.delete();
        }
        if (!file.getParentFile().exists()) {
            return file.getParentFile().mkdirs();
        }
        if (file.isFile()) {
            return false;
        }
        return file.createNewFile();
    }

    /**
     * Gathers resource paths from the timeline's lanes, the extra lanes E, F and D, and the effect
     * lanes, then returns them de-duplicated and sorted; an empty list is returned for a null
     * timeline.
     */
    public static ArrayList<String> collectAssetPaths(HVETimeLine timeLine) {
        ArrayList<String> paths = new ArrayList<>();
        if (timeLine == null) {
            LogUtils.logInfo("input dataProject is null");
            return paths;
        }
        ArrayList audioPaths = new ArrayList();
        for (com.huawei.hms.videoeditor.sdk.lane.HVELane audioLane : timeLine.x()) {
            for (HVEAsset asset : audioLane.assets) {
                // Asset and effect option paths containing "-" are skipped, while the style,
                // frame-set, animation and canvas paths below are added without that check.
                if (!TextUtils.isEmpty(asset.path) && !asset.path.contains("-")) {
                    audioPaths.add(asset.path);
                }
                for (HVEEffect effect : asset.effects) {
                    if (!TextUtils.isEmpty(effect.options.path) && !effect.options.path.contains("-")) {
                        audioPaths.add(effect.options.path);
                    }
                }
            }
        }
        paths.addAll(audioPaths);
        ArrayList stickerPaths = new ArrayList();
        ArrayList stickerLanes = new ArrayList();
        stickerLanes.addAll(timeLine.z());
        com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane = timeLine.E;
        if (stickerLane != null) {
            stickerLanes.add(stickerLane);
        }
        com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane2 = timeLine.F;
        if (stickerLane2 != null) {
            stickerLanes.add(stickerLane2);
        }
        com.huawei.hms.videoeditor.sdk.lane.StickerLane stickerLane3 = timeLine.D;
        if (stickerLane3 != null) {
            stickerLanes.add(stickerLane3);
        }
        for (Object lane : stickerLanes) {
            // Every asset in these lanes must be a d_2, because each one is cast to it below to
            // read its canvas.
            for (HVEAsset asset : ((com.huawei.hms.videoeditor.sdk.lane.StickerLane) lane).assets) {
                if (!TextUtils.isEmpty(asset.path) && !asset.path.contains("-")) {
                    stickerPaths.add(asset.path);
                }
                if (asset instanceof HVEWordAsset) {
                    HVEWordAsset wordAsset = (HVEWordAsset) asset;
                    HVEWordStyle wordStyle;
                    // The style reference is read while holding the word asset's own lock, and
                    // only that read is guarded.
                    synchronized (wordAsset) {
                        wordStyle = wordAsset.style;
                    }
                    if (wordStyle != null && !TextUtils.isEmpty(wordStyle.G)) {
                        stickerPaths.add(wordStyle.G);
                    }
                    FrameIndexSet frameIndexSet = wordAsset.z0;
                    if (!(frameIndexSet == null || TextUtils.isEmpty((String) frameIndexSet.values))) {
                        stickerPaths.add((String) wordAsset.z0.values);
                    }
                    FrameIndexSet frameIndexSet2 = wordAsset.B0;
                    if (!(frameIndexSet2 == null || TextUtils.isEmpty((String) frameIndexSet2.values))) {
                        stickerPaths.add((String) frameIndexSet2.values);
                    }
                    FrameIndexSet frameIndexSet3 = wordAsset.A0;
                    if (!(frameIndexSet3 == null || TextUtils.isEmpty((String) frameIndexSet3.values))) {
                        stickerPaths.add((String) wordAsset.A0.values);
                    }
                    ArrayList<com.huawei.hms.videoeditor.sdk.bean.b_2> animations = new ArrayList<>();
                    com.huawei.hms.videoeditor.sdk.bean.b_2 animation = wordAsset.D0;
                    if (animation != null) {
                        animations.add(animation);
                    }
                    com.huawei.hms.videoeditor.sdk.bean.b_2 animation2 = wordAsset.E0;
                    if (animation2 != null) {
                        animations.add(animation2);
                    }
                    com.huawei.hms.videoeditor.sdk.bean.b_2 animation3 = wordAsset.F0;
                    if (animation3 != null) {
                        animations.add(animation3);
                    }
                    for (com.huawei.hms.videoeditor.sdk.bean.b_2 item : animations) {
                        com.huawei.hms.videoeditor.sdk.bean.b_2.a_2 frameIndexSet4 = item.d;
                        if (!(frameIndexSet4 == null || TextUtils.isEmpty(frameIndexSet4.a))) {
                            stickerPaths.add(item.d.a);
                        }
                    }
                }
                HVECanvas canvas = ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).U;
                if (!(canvas == null || TextUtils.isEmpty(canvas.d))) {
                    stickerPaths.add(canvas.d);
                }
                for (HVEEffect effect : asset.effects) {
                    if (!TextUtils.isEmpty(effect.options.path) && !effect.options.path.contains("-")) {
                        stickerPaths.add(effect.options.path);
                    }
                }
            }
        }
        paths.addAll(stickerPaths);
        ArrayList videoPaths = new ArrayList();
        for (com.huawei.hms.videoeditor.sdk.lane.c_2 videoLane : timeLine.y) {
            for (HVEAsset asset : videoLane.assets) {
                if (!TextUtils.isEmpty(asset.path) && !asset.path.contains("-")) {
                    videoPaths.add(asset.path);
                }
                HVECanvas canvas = ((com.huawei.hms.videoeditor.sdk.asset.d_2) asset).U;
                if (!(canvas == null || TextUtils.isEmpty(canvas.d))) {
                    videoPaths.add(canvas.d);
                }
                for (HVEEffect effect : asset.effects) {
                    if (!TextUtils.isEmpty(effect.options.path) && !effect.options.path.contains("-")) {
                        videoPaths.add(effect.options.path);
                    }
                }
            }
            // Effects held on the lane itself in B are collected in addition to the effects
            // attached to each asset.
            for (HVEEffect effect : videoLane.B) {
                if (!TextUtils.isEmpty(effect.options.path) && !effect.options.path.contains("-")) {
                    videoPaths.add(effect.options.path);
                }
            }
        }
        paths.addAll(videoPaths);
        ArrayList effectPaths = new ArrayList();
        for (HVEEffectLane effectLane : timeLine.y()) {
            for (HVEEffect effect : effectLane.w) {
                String path = effect.options.path;
                if (!TextUtils.isEmpty(path) && !path.contains("-")) {
                    effectPaths.add(path);
                }
            }
        }
        paths.addAll(effectPaths);
        // The TreeSet drops duplicates and sorts the paths in natural string order, so the group
        // order built above is not kept in the result.
        return new ArrayList<>(new TreeSet(paths));
    }
}
