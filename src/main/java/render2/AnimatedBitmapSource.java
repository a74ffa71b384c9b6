/*
 * Supplies a bitmap for a time position from one of three sources: a fixed bitmap, a file decoded
 * on demand, or a list of animation frames. setDataSource picks a frame decoder for the "pngs" or
 * "apng" type, and startDecoding runs it. The decoder hands each frame back through onResult,
 * which appends it to frames. getFrameAt wraps a time into one loop of that list to pick a frame,
 * and falls back to decoding the path or to a blank 400x400 bitmap. The frames list is guarded by
 * the instance monitor and the bitmap field by lock, and each is taken separately.
 */
package render2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.ui.mediaeditor.cover.CoverTrackView$b;

import java.util.ArrayList;

import app.ralvarix.BitmapCallback;
import time.EditorUtils;
import app.util6.LogUtils;
import app.util6.MediaUtils;

public final class AnimatedBitmapSource implements ResultCallback {
    /**
     * True only when built from a ready bitmap; the path constructor sets it false.
     */
    public final boolean isStaticImage;
    public String path;
    public final String type;
    public FrameSource decoder;
    /**
     * Decoded frames in arrival order, created on the first successful result; onResult and
     * getFrameAt access it under the instance monitor.
     */
    public ArrayList<BitmapTexture> frames;
    /**
     * Monitor for bitmap, separate from the instance monitor that guards frames.
     */
    public final Object lock;
    public Bitmap bitmap;
    public int width;
    public int height;


    public static final class CoverFrameRunnable implements Runnable {
        public final BitmapCallback callback;
        public final long durationUs;
        public final long intervalUs;
        public final Bitmap coverBitmap;

        public CoverFrameRunnable(final CoverTrackView$b listener, final long durationUs, final long intervalUs, final Bitmap bitmap) {
            this.callback = listener;
            this.durationUs = durationUs;
            this.intervalUs = intervalUs;
            this.coverBitmap = bitmap;
        }

        @Override
        public void run() {
            // Delivers the same cover bitmap durationUs / intervalUs + 1 times; with 1000000 and
            // 250000 that is indices 0 to 4, five calls. A zero intervalUs makes the long division
            // throw ArithmeticException.
            for (int i = 0; i <= durationUs / intervalUs; i++) {
                BitmapCallback bitmapCallback = this.callback;
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapReady(this.coverBitmap);
                }
            }
            // onSuccess follows the last frame callback, so listeners see every frame before
            // completion.
            BitmapCallback finalCallback = this.callback;
            if (finalCallback != null) {
                finalCallback.onSuccess();
            }
        }
    }

    public static final class FrameCallbackRunnable implements Runnable {
        public final HuaweiVideoEditor.b_2 listener;
        public final Bitmap frameBitmap;
        public final long timestamp;

        /**
         * Holds a timestamp and bitmap so they can be passed to the listener later, on whichever
         * thread runs this.
         */
        public FrameCallbackRunnable(final HuaweiVideoEditor.b_2 listener, final Bitmap frameBitmap, final long timestamp) {
            this.listener = listener;
            this.frameBitmap = frameBitmap;
            this.timestamp = timestamp;
        }

        @Override
        public void run() {
            this.listener.a(this.timestamp, this.frameBitmap);
        }
    }

    /**
     * Does nothing until setDataSource has created a decoder. width and height are taken from the
     * decoder after its start() call, replacing any size set by loadBitmap.
     */
    public void startDecoding() {
        if (decoder == null) {
            return;
        }
        decoder.start();
        this.width = decoder.getWidth();
        this.height = decoder.getHeight();
        // frame decoding runs on the editor's worker thread
        com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("decodeFrames", () -> decoder.getFrames());
    }

    @Override
    public void onResult(final boolean success, final BitmapTexture bitmapTexture) {
        // Failed or empty results are dropped, so frames only holds real textures.
        if (!success || bitmapTexture == null) {
            return;
        }
        synchronized (this) {
            // Created lazily, so frames stays null until the first frame arrives, and getFrameAt
            // then finds a zero total.
            if (this.frames == null) {
                this.frames = new ArrayList<>();
            }
            this.frames.add(bitmapTexture);
        }
    }

    public ImageInfo getFrameAt(long duration) {
        // Only these three types go through frame selection; any other type goes straight to the
        // single bitmap.
        if ("gif".equals(this.type) || "apng".equals(this.type) || "pngs".equals(this.type)) {
            int sum = 0;
            synchronized (this) {
                if (this.frames != null) {
                    for (final BitmapTexture bitmapTexture : this.frames) {
                        // Each frame's textureId is added as its share of the loop length, the
                        // same value the search below steps through.
                        sum += bitmapTexture.textureId;
                    }
                }
            }
            // A zero total, as with no frames yet, skips selection and keeps the current bitmap.
            if (sum != 0L) {
                // Wraps the position into one loop. With spans 100, 200 and 300 the total is 600,
                // so 750 becomes 150. Frame 0 ends at 100, which is below 150, and frame 1 ends at
                // 300, which is not, so frame 1 is chosen. A position of exactly 100 stays on
                // frame 0, and a negative position stays negative and picks frame 0.
                duration %= sum;
                BitmapTexture currentFrame = null;
                synchronized (this) {
                    if (this.frames != null && !this.frames.isEmpty()) {
                        // find the frame whose time span covers the position within one loop
                        int i = 0;
                        for (int dynamicTime = 0; i < this.frames.size() && this.frames.get(i).textureId + dynamicTime < duration; i++) {
                            dynamicTime += this.frames.get(i).textureId;
                        }
                        if (i < this.frames.size()) {
                            currentFrame = this.frames.get(i);
                        }
                    }
                }
                if (currentFrame != null) {
                    synchronized (this.lock) {
                        this.bitmap = currentFrame.bitmap;
                    }
                }
            }
        }
        // Decodes from path only when bitmap is null or recycled, so a frame selected above is
        // kept.
        this.loadBitmap();
        final ImageInfo imageInfo = new ImageInfo();
        synchronized (this.lock) {
            // The blank 400x400 bitmap is stored in bitmap, so later calls without a selected
            // frame return it without logging again.
            if (this.bitmap == null) {
                LogUtils.logError("Get Bitmap Failed");
                this.bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                imageInfo.bitmap = this.bitmap;
                imageInfo.width = 400;
                imageInfo.height = 400;
            } else {
                imageInfo.bitmap = this.bitmap;
                imageInfo.width = this.bitmap.getWidth();
                imageInfo.height = this.bitmap.getHeight();
                this.bitmap.getWidth();
                this.bitmap.getHeight();
            }
        }
        return imageInfo;
    }

    public AnimatedBitmapSource(final Bitmap bitmap) {
        this.lock = new Object();
        // Static source: type is empty, so getFrameAt never enters frame selection and returns
        // this bitmap.
        this.isStaticImage = true;
        this.bitmap = bitmap;
        this.type = "";
        EditorUtils.logDebugBuilderInt(EditorUtils.createBuilder("Display Width= ").append(this.width).append("; Height :"), this.height);
    }

    public AnimatedBitmapSource(final String path, final String type) {
        this.lock = new Object();
        this.isStaticImage = false;
        this.path = path;
        this.type = type;
        // A non-empty path is decoded at once; otherwise a blank 1024x1024 bitmap is created and
        // the size set to match.
        if (path != null && !path.isEmpty()) {
            this.loadBitmap();
            LogUtils.logWarning(EditorUtils.createBuilder("Display Width= ").append(this.width).append("; Height :").append(this.height).append(" type:").append(type).toString());
            return;
        }
        synchronized (this.lock) {
            this.bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        }
        width = 1024;
        this.height = 1024;
    }

    public void loadBitmap() {
        synchronized (this.lock) {
            Bitmap bitmap = this.bitmap;
            // Keeps any live bitmap; decoding happens only for a null or recycled one.
            if (bitmap == null || bitmap.isRecycled()) {
                this.bitmap = MediaUtils.decodeBitmapMaxPixels(this.path);
                if (this.bitmap != null) {
                    this.width = this.bitmap.getWidth();
                    this.height = this.bitmap.getHeight();
                    // Non-ARGB_8888 results are copied to an immutable ARGB_8888 bitmap; if the
                    // copy returns null the decoded bitmap is kept.
                    if (this.bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                        bitmap = this.bitmap.copy(Bitmap.Config.ARGB_8888, false);
                        if (bitmap != null) {
                            this.bitmap = bitmap;
                        }
                    }
                }
            }
        }
    }

    public void setDataSource() {
        final String type = this.type;
        String message;
        // Only "pngs" and "apng" get a decoder, each given this object as its result callback;
        // every other type, "gif" included, is only logged, as is an empty type or path.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(this.path)) {
            final String path = this.path;
            if (type.equals("pngs")) {
                this.decoder = new PngSequenceLoader(path, this);
                this.startDecoding();
                return;
            }
            if (type.equals("apng")) {
                this.decoder = new FrameExtractor(path, this);
                this.startDecoding();
                return;
            }
            message = EditorUtils.createBuilder("Unsupported: ").append(path).toString();
        }
        else {
            message = "Sticker type or filePath is empty, setDataSource failed.";
        }
        LogUtils.logInfo(message);
    }
}
