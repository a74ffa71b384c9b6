// Stands in for the HVE SDK's decoder factory com.huawei.hms.videoeditor.sdk.engine.video.mediacodec.b_2
// (the SDK core is not in the tree and not served): a started MediaCodec decoder for the format,
// rendering into the surface.
package com.huawei.hms.videoeditor.sdk.engine.video.mediacodec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

import app.util6.LogUtils;

public final class b_2 {
    public static f_2 a(MediaFormat format, Surface surface) {
        return b(format, surface, null, null);
    }

    /** The decoder, or null when none can be made for the format. */
    public static f_2 b(MediaFormat format, Surface surface, MediaCrypto crypto, Object unused) {
        try {
            MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, surface, crypto, 0);
            codec.start();
            return new f_2(codec, surface);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtils.logError("create decoder failed: " + e.getMessage());
            return null;
        }
    }
}
