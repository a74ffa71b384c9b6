// Stand-in for the video-editor UI kit's editing screen's analysis callback (not in the tree): the
// screen's listener that human tracking's model download reports to.
package com.huawei.hms.videoeditor.ui.mediaeditor;

import app.filter.AnalyzeCallback;

public abstract class VideoClipsActivity$a implements AnalyzeCallback {
}
