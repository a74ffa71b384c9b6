package analyzer;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * A frame handed to an analyzer: a bitmap, or raw image bytes with their size, rotation and
 * format (for example 17, NV21).
 */
public final class BitmapInput {
    public final Bitmap bitmap;
    public final ByteBuffer buffer;
    public final FrameInfo frameInfo;

    public BitmapInput(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.buffer = null;
        this.frameInfo = new FrameInfo(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
    }

    public BitmapInput(ByteBuffer buffer, FrameInfo frameInfo) {
        this.bitmap = null;
        this.buffer = buffer;
        this.frameInfo = frameInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public FrameInfo getFrameMetadata() {
        return frameInfo;
    }

    public static final class FrameInfo {
        public final int width;
        public final int height;
        public final int rotation;
        public final int format;

        public FrameInfo(int width, int height, int rotation, int format) {
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.format = format;
        }
    }
}
