// Stands in for the HMS GRS kit's client (the kit and its route server are not served). A service
// URL comes from a setting on this machine: the system property "grs." + key (for example
// "grs.ROOT"); with no such setting the URL is empty.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return System.getProperty("grs." + key, "");
    }
}
