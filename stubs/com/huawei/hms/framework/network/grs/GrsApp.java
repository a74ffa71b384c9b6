// Stand-in for the HMS GRS kit's GrsApp: the issue country is the setting "grs.country", else the
// default locale's country.
package com.huawei.hms.framework.network.grs;

import android.content.Context;

import java.util.Locale;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public String getIssueCountryCode(Context context) {
        return System.getProperty("grs.country", Locale.getDefault().getCountry());
    }
}
