// Stand-in for the video-editor UI kit's editing screen's model-download callback (not in the
// tree): the screen's listener that the time-lapse model download tells.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import app.filter.AnalyzeCallback;

public abstract class VideoClipsActivity$c implements AnalyzeCallback {
}
