// Stands in for the video-editor SDK core's TypesettingParams (not in the tree, not served): the
// box the text engine lays text into, width a, height b and layout mode c.
package com.huawei.hms.videoeditor.sdk.engine.word;

public final class TypesettingParams {
    public int a;
    public int b;
    public int c;
}
