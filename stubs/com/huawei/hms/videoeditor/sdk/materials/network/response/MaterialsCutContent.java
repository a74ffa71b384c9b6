// Stands in for the video-editor SDK core's material bean (one material of a column), with the
// fields its callers read and write.
package com.huawei.hms.videoeditor.sdk.materials.network.response;

public class MaterialsCutContent {
    /** The material's type. */
    public int t;
    public String u;
    public String w;
    public String x;
    /** Where the downloaded material lies on this device. */
    public String y;
    public String z;
    public String A;
    public String C;
    public String E;
    public String F;
    public String G;
    public String H;
    public String I;
    public String J;
    public String K;
    public String L;
    public String R;
    /** The material's signature, for a paid material's use request. */
    public String T;
    /** The material's code, for a paid material's use request. */
    public String n;

    public int getType() {
        return t;
    }

    /** The material's name as shown. */
    public String W;
}
