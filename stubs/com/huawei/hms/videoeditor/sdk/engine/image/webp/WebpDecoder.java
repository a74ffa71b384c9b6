// Stands in for the video-editor SDK core's WebP sticker decoder (not in the tree, not served): it
// decodes the file with the platform's bitmap decoder as one frame (an animated WebP gives its first
// frame) and hands it to the callback, as the GIF decoder does.
package com.huawei.hms.videoeditor.sdk.engine.image.webp;

import render2.GifDecoder;
import render2.ResultCallback;

public final class WebpDecoder extends GifDecoder {
    public WebpDecoder(String path, ResultCallback callback) {
        super(path, callback);
    }
}
