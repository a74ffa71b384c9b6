// Stands in for the video-editor SDK core's text asset HVEWordAsset (not in the tree, not served):
// its word type (a_2) and background (b_2), which a text draft keeps.
package com.huawei.hms.videoeditor.sdk.asset;

public class HVEWordAsset {
    public enum a_2 {
    }

    public static final class b_2 {
    }
}
