// Stands in for the video-editor SDK core's device configuration
// com.huawei.hms.videoeditor.sdk.util.b_2 (not in the tree, not served): b is 1 on devices the
// configuration limits to one export thread; no such list is here.
package com.huawei.hms.videoeditor.sdk.util;

public final class b_2 {
    public static final class a_2 {
        public static final b_2 a = new b_2();
    }

    public int b;
}
