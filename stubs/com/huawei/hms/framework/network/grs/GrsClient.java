// Stand-in for the HMS GRS kit's GrsClient, in place of the GRS route server: the address of a
// service key is the setting "grs.<service>.<key>" (for one country: "grs.<country>.<service>.<key>"),
// or empty when none is set.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    private final GrsBaseInfo baseInfo;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public String synGetGrsUrl(String serviceName, String key) {
        String url = System.getProperty("grs." + baseInfo.getSerCountry() + "." + serviceName + "." + key);
        return url != null ? url : System.getProperty("grs." + serviceName + "." + key, "");
    }
}
