// Stands in for the video-editor UI kit's cover track listener (not in the tree, not served): it is
// given the cover bitmaps for the track.
package com.huawei.hms.videoeditor.ui.mediaeditor.cover;

import app.ralvarix.BitmapCallback;

public interface CoverTrackView$b extends BitmapCallback {
}
