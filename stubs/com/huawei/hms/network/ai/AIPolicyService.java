// Stands in for the HMS Network Kit's AI policy service (not served): the kit's AI parts are
// available; each is switched on or off by its own remote setting.
package com.huawei.hms.network.ai;

public final class AIPolicyService {
    private AIPolicyService() {
    }

    public static boolean isAiEnable() {
        return true;
    }
}
