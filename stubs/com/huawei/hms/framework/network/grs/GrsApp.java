// Stands in for the HMS GRS kit's app helper (the kit is not served): the issue country is the
// country of the device's locale.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
