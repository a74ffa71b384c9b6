// Stands in for the HVE SDK's editor com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor (the SDK core
// is not in the tree and not served), with the members the built files use.
package com.huawei.hms.videoeditor.sdk;

public class HuaweiVideoEditor {
    /** Set while the editor only fetches the frame at the selected time: nothing is preloaded ahead. */
    public volatile boolean y;
}
