// Stands in for the HVE SDK's playable asset com.huawei.hms.videoeditor.sdk.asset.d_2 (the SDK core
// is not in the tree and not served): O is set while it is prepared.
package com.huawei.hms.videoeditor.sdk.asset;

public class d_2 extends HVEAsset {
    public volatile boolean O;
}
