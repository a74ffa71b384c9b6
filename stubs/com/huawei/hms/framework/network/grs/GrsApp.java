// Stands in for the HMS GRS kit's GrsApp (not served): the country the device is issued for,
// taken here from the device's locale.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import com.huawei.hms.framework.network.grs.local.model.CountryCodeBean;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return new CountryCodeBean(context, false).getCountryCode();
    }
}
