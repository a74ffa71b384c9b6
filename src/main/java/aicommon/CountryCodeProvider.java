package aicommon;

import android.content.Context;

/**
 * The country code sent with a model query: the country of the device's locale.
 */
public final class CountryCodeProvider {
    public final String countryCode;

    public CountryCodeProvider(Context context) {
        this.countryCode = context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
