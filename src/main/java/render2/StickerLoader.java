/*
 * Turns a sticker file into a Bitmap for a given playback time. prepare chooses by stickerType:
 * "image" decodes one bitmap, while gif, apng, pngs and webp each get a frame source that receives
 * this loader as its callback and runs on a background thread. onResult appends each successful
 * frame and adds its textureId to totalDuration. getFrameBitmap waits on the latch for that
 * decoding, maps the time into the loop, and findFrame selects the frame.
 */
package render2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.engine.image.webp.WebpDecoder;
import com.huawei.hms.videoeditor.sdk.thread.ThreadManager;

import app.util6.LogUtils;
import app.util6.MediaUtils;
import time.EditorUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads, decodes and caches sticker/animation frames for a single overlay entry.
 * Supports static images plus gif, apng, png-sequence, and webp formats with
 * background decoding via a dedicated decode thread and CountDownLatch synchronization.
 */
public final class StickerLoader implements FilterTag, ResultCallback { public String filePath; public String stickerType; public int width; public int height; public Bitmap currentBitmap; public FrameSource decoder; public CopyOnWriteArrayList<BitmapTexture> frames; public long totalDuration = 0; public boolean prepared = false; public final CountDownLatch decodedLatch = new CountDownLatch(1); public boolean decoding = false;

    public StickerLoader(String filePath, String stickerType) {
        this.filePath = filePath;
        this.stickerType = stickerType;
        // The bitmap decoded here is the fallback that getFrameBitmap returns for animated types
        // while totalDuration is still 0.
        currentBitmap = MediaUtils.decodeBitmap(filePath);
    }

    public synchronized void prepare() {
        // prepared is set even when the type is empty or unsupported, so a failed prepare is never
        // retried.
        if (this.prepared) {
            return;
        }
        String errorMsg = null;
        if (TextUtils.isEmpty(stickerType) || TextUtils.isEmpty(filePath)) {
            errorMsg = "Sticker type or filePath is empty, setDataSource failed.";
            LogUtils.logInfo(errorMsg);
        } else {
            switch (stickerType) {
                case "image":
                    currentBitmap = MediaUtils.decodeBitmap(filePath);
                    if (currentBitmap != null) {
                        height = currentBitmap.getHeight();
                        width = currentBitmap.getWidth();
                        StringBuilder sb = EditorUtils.createBuilder("stickerEngine: ");
                        sb.append(width).append("/");
                        EditorUtils.logDebugBuilderInt(sb, height);
                    }
                    break;
                case "gif":
                    decoder = new GifDecoder(filePath, this);
                    startDecoding();
                    break;
                case "apng":
                    decoder = new FrameExtractor(filePath, this);
                    startDecoding();
                    break;
                case "pngs":
                    decoder = new PngSequenceLoader(filePath, this);
                    startDecoding();
                    break;
                case "webp":
                    decoder = new WebpDecoder(filePath, this);
                    startDecoding();
                    break;
                default:
                    errorMsg = EditorUtils.createBuilder("Unsupported: ").append(filePath).toString();
                    LogUtils.logInfo(errorMsg);
                    break;
            }
        }
        this.prepared = true;
    }

    public void startDecoding() {
        if (decoder == null) {
            return;
        }
        decoder.start();
        // Width and height are read from the decoder after start().
        this.height = decoder.getHeight();
        this.width = decoder.getWidth();
        decoding = true;

        Runnable decodeTask = new Runnable() {
            @Override
            public void run() {
                // The latch is counted down once getFrames returns, and getFrameBitmap waits on
                // that latch.
                decoder.getFrames();
                decodedLatch.countDown();
            }
        };
        ThreadManager.ThreadDispatcher.INSTANCE.execute("Sticker-decode", decodeTask);
    }

    public synchronized void release() {
        LogUtils.logWarning("release");
        currentBitmap = null;
        if (decoder != null) {
            decoder.stop();
            decoder.release();
        }
        // When no frame was ever added, the method returns here, and totalDuration, stickerType
        // and filePath keep their values.
        if (frames == null) {
            return;
        }
        frames.clear();
        totalDuration = 0;
        stickerType = null;
        filePath = null;
    }

    public synchronized BitmapTexture findFrame(long seekTime) {
        if (frames == null || frames.isEmpty()) {
            LogUtils.logWarning("invalid mFrames");
            return null;
        }
        int sum = 0;
        int index = 0;
        // textureId is treated as each frame's length, and the loop skips frames while the running
        // end stays below seekTime. With lengths 100, 100, 100, seekTime 250 gives index 2, and
        // seekTime 200 gives index 1, because a frame that ends exactly at seekTime is chosen.
        while (index < frames.size() && frames.get(index).textureId + sum < seekTime) {
            sum += frames.get(index).textureId;
            index++;
        }
        // This is reached only when seekTime exceeds the sum of all lengths; for example, 301 with
        // the lengths above.
        if (index >= frames.size()) {
            LogUtils.logWarning("invalid index: " + index);
            return null;
        }
        return frames.get(index);
    }

    public synchronized Bitmap getFrameBitmap(long position) {
        if ("gif".equals(stickerType) || "apng".equals(stickerType) || "pngs".equals(stickerType) || "webp".equals(stickerType)) {
            // Blocks for at most 8000 ms while background decoding runs. A timeout or an interrupt
            // is only logged, and the method goes on with whatever frames have arrived.
            if (decoding && decodedLatch.getCount() > 0) {
                try {
                    boolean completed = decodedLatch.await(8000, TimeUnit.MILLISECONDS);
                    if (!completed) {
                        LogUtils.logError(" update wait too long, wait time: " + 8000);
                    }
                } catch (InterruptedException ex) {
                    LogUtils.logInfo(EditorUtils.createBuilder(" update Error ").append(ex.getMessage()).toString());
                }
            }
            if (totalDuration == 0) {
                return currentBitmap;
            }
            // The modulo loops the animation. For example, with totalDuration 300, position 650
            // looks up 50, which is frame 0 for lengths 100, 100, 100.
            BitmapTexture frame = findFrame(position % totalDuration);
            if (frame != null) {
                // A missing frame leaves the previous bitmap in place.
                currentBitmap = frame.bitmap;
            }
        }
        return currentBitmap;
    }

    @Override
    public void onResult(boolean success, BitmapTexture texture) {
        // Failed or null results are dropped, and frames is created on the first success.
        if (success && texture != null) {
            if (frames == null) {
                frames = new CopyOnWriteArrayList<>();
            }
            frames.add(texture);
            totalDuration += texture.textureId;
        }
    }


}
