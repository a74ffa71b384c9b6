// Stand-in for the HMS GRS kit's GrsBaseInfo: the country that a lookup is made for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String serCountry;

    public String getSerCountry() {
        return serCountry;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    /** The key a setting is stored under for this lookup: the app's package and the country. */
    public String getGrsParasKey(boolean withApp, boolean withCountry, android.content.Context context) {
        StringBuilder key = new StringBuilder();
        if (withApp) {
            key.append(context.getPackageName());
        }
        if (withCountry && serCountry != null) {
            key.append(serCountry);
        }
        return key.toString();
    }
}
