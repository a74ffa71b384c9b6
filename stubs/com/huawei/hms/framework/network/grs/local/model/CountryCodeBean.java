// Stands in for the HMS GRS kit's CountryCodeBean (not served): the device's country code, from
// its locale, upper case ("" when the locale names none).
package com.huawei.hms.framework.network.grs.local.model;

import android.content.Context;

import java.util.Locale;

public class CountryCodeBean {
    private final String countryCode;

    public CountryCodeBean(Context context, boolean enableNetwork) {
        Locale locale = context != null ? context.getResources().getConfiguration().getLocales().get(0)
                : Locale.getDefault();
        countryCode = locale.getCountry().toUpperCase(Locale.ENGLISH);
    }

    public String getCountryCode() {
        return countryCode;
    }
}
