/*
 * Holds device fields for the request body's deviceInfo entry, which RequestHeaderBuilder fills
 * from Build, system properties and app credentials. toString lists all six fields, each in single
 * quotes.
 */
package net.rentarex;

import video.extras.Extras;

/**
 * device info
 */
public final class DeviceInfo extends Extras {
    public String terminalType;

    public String deviceIdType;

    public String romVer;

    public String certificateHash;

    public String deviceVendor;

    public String deviceBrand;

    @Override
    public final String toString() {
        return "DeviceInfo{"
                + "terminalType='" + terminalType + '\'' + ", deviceIdType='" + deviceIdType
                + '\'' + ", romVer='" + romVer + '\'' + ", certificateHash='" + certificateHash
                + '\'' + ", deviceVendor='" + deviceVendor + '\'' + ", deviceBrand='" + deviceBrand
                + '\'' + '}';
    }
}
