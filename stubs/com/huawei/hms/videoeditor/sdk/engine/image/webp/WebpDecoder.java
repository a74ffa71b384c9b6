// Stands in for the video-editor SDK core's WebP sticker decoder (not in the tree, not served): it
// decodes the file with the platform's bitmap decoder as one frame (an animated WebP gives its first
// frame) and hands it to the callback.
package com.huawei.hms.videoeditor.sdk.engine.image.webp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import render2.BitmapTexture;
import render2.FrameSource;
import render2.ResultCallback;

public final class WebpDecoder implements FrameSource {
    private final String path;
    private ResultCallback callback;
    private final ArrayList<BitmapTexture> frames = new ArrayList<>();
    private int width;
    private int height;
    private boolean stopped;

    public WebpDecoder(String path, ResultCallback callback) {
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
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    @Override
    public ArrayList getFrames() {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        BitmapTexture frame = bitmap == null ? null : new BitmapTexture(bitmap, 0);
        synchronized (this) {
            if (frame != null && !stopped) {
                frames.add(frame);
            }
        }
        ResultCallback listener = callback;
        if (listener != null && !stopped) {
            listener.onResult(frame != null, frame);
        }
        return frames;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public synchronized void release() {
        frames.clear();
        callback = null;
    }
}
