// Stands in for the HVE SDK's video asset com.huawei.hms.videoeditor.sdk.asset.c_2 (the SDK core is
// not in the tree and not served).
package com.huawei.hms.videoeditor.sdk.asset;

public class c_2 extends d_2 {
}
