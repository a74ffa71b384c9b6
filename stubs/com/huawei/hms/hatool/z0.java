// Stands in for HiAnalytics' kinds of device id (not served), in the order the report code
// relies on: IMEI, UDID, SN, then none.
package com.huawei.hms.hatool;

public enum z0 {
    IMEI, UDID, SN, EMPTY
}
