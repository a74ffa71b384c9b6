// Stands in for a phone maker's OAID service reader of the OAID library (not served): the
// maker's system service is not on this machine, so it answers no id.
package nubia;

import android.content.Context;

import provider.OaidProvider;

public final class FontUtils implements OaidProvider {
    @Override
    public String getOaid(Context context) {
        return null;
    }
}
