/*
 * Shared static state. The client is volatile, so a client made on one thread is seen by the
 * others; the context and base info are plain statics. Two small helpers come with it.
 */
package grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsClient;

/**
 * The one GRS client of the analytics reporter, with the context and base info it was made for.
 */
public final class GrsState {
    public static volatile GrsClient client;
    public static Context context;
    public static GrsBaseInfo baseInfo;

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** The size of a width by height picture fitted whole into a canvas of canvasWidth by canvasHeight. */
    public static float[] fitSize(int canvasWidth, int canvasHeight, float width, float height) {
        // Example: a 1000 by 500 picture in a 500 by 500 canvas scales by 0.5 and comes out 500 by
        // 250.
        float scale = Math.min(canvasWidth / width, canvasHeight / height);
        return new float[]{width * scale, height * scale};
    }
}
