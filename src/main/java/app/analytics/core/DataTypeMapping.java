/*
 * Assigns case numbers 1, 2 and 3 to the SN, IMEI and UDID constants of z0, indexed by ordinal;
 * every other constant keeps 0.
 */
package app.analytics.core;

import com.huawei.hms.hatool.z0;

// Switch lookup table for the identifier types of z0
public final class DataTypeMapping {
    public static final int[] $SwitchMap$com$huawei$hms$hatool$z0 = new int[z0.values().length];

    static {
        // Each entry is guarded separately, so a constant missing at run time leaves its slot at 0
        // without failing class initialization or the other entries.
        try {
            $SwitchMap$com$huawei$hms$hatool$z0[z0.SN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$huawei$hms$hatool$z0[z0.IMEI.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$huawei$hms$hatool$z0[z0.UDID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
