// Stands in for the video-editor SDK core's render state com.huawei.hms.videoeditor.sdk.p.Z (not in
// the tree, not served): what a seek draws. The export's seeks take the default.
package com.huawei.hms.videoeditor.sdk.p;

public class Z {
}
