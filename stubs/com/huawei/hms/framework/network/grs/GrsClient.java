// Stands in for the HMS GRS kit's GrsClient (not served), which asks the route server for the
// address of a service. Here the address is a setting of this machine: the system property
// "grs.<service name>.<key>", for example
// -Dgrs.com.huawei.cloud.videoeditorkit.WelmeRioUrlNew=http://127.0.0.1:8766. Unset, the answer is
// empty, as when the route server knows no address.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo baseInfo) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return System.getProperty("grs." + serviceName + "." + key, "");
    }
}
