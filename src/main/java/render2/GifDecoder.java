/*
 * Decodes a sticker file with BitmapFactory into a single BitmapTexture. start reads only the
 * picture's size. getFrames decodes the bitmap, appends it to frames and reports it. stop and
 * release cut off later results.
 */
package render2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * Decodes a GIF sticker with the platform's bitmap decoder as one frame (its first) and hands it
 * to the callback.
 */
public class GifDecoder implements FrameSource {
    private final String path;
    private ResultCallback callback;
    private final ArrayList<BitmapTexture> frames = new ArrayList<>();
    private int width;
    private int height;
    private boolean stopped;

    public GifDecoder(String path, ResultCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** Reads the picture's size. */
    @Override
    public void start() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // On a decode error BitmapFactory sets outWidth and outHeight to -1, which the clamp turns
        // into 0.
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    @Override
    public ArrayList getFrames() {
        // Every call decodes again, so a second call appends a second frame.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        BitmapTexture frame = bitmap == null ? null : new BitmapTexture(bitmap, 0);
        // Locks on the same monitor as release, so an add and a clear never interleave.
        synchronized (this) {
            if (frame != null && !stopped) {
                frames.add(frame);
            }
        }
        // Read into a local, so a release between the check and the call cannot cause a
        // NullPointerException. A failed decode is reported as onResult(false, null).
        ResultCallback listener = callback;
        if (listener != null && !stopped) {
            listener.onResult(frame != null, frame);
        }
        // Returns the live list, not a copy.
        return frames;
    }

    @Override
    public void stop() {
        // After stop, getFrames still decodes but neither keeps nor reports the frame.
        stopped = true;
    }

    @Override
    public synchronized void release() {
        frames.clear();
        callback = null;
    }
}
