// Stand-in for the video-editor UI kit's filter-making screen's analysis callback (not in the
// tree): the screen's listener that the AI filter's model download reports to.
package com.huawei.hms.videoeditor.ui.mediaeditor.filter.aifilter.activity;

import app.filter.AnalyzeCallback;

public abstract class CreateFilterActivity$a implements AnalyzeCallback {
}
