// Stands in for the audio-editor SDK core's material bean (one material of a column), under the
// field names its callers use; the server's JSON names each field.
package com.huawei.hms.audioeditor.sdk.materials.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MaterialsCutContent {
    @SerializedName("contentId")
    public String w;
    @SerializedName("categoryId")
    public String t;
    @SerializedName("subCategoryId")
    public String u;
    @SerializedName("contentName")
    public String v;
    @SerializedName("coverUrl")
    public String x;
    /** Where the downloaded material lies on this device. */
    public String y;
    @SerializedName("downloadUrl")
    public String A;
    @SerializedName("description")
    public String C;
    @SerializedName("type")
    public int n;
    @SerializedName("version")
    public String F;
    @SerializedName("fileInfo")
    public String G;
    @SerializedName("encryptionKey")
    public String H;
    @SerializedName("checksum")
    public String I;
    @SerializedName("extraInfo")
    public String J;
    @SerializedName("children")
    public List<MaterialsCutContent> U;
    /** Its download state on this device: 1 while it downloads. */
    public int T;

    public int getType() {
        return n;
    }
}
