// Stands in for the video-editor SDK's AI application holder (not in the tree, not served): the
// application context the AI parts read.
package com.huawei.hms.videoeditor.ai;

import android.content.Context;

public final class HVEAIApplication {
    public static Context a;
}
