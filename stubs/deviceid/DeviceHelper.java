// Stands in for the OAID library's per-maker OAID source (not served): whether the phone maker's
// service is there, and a request for the id through a callback.
package deviceid;

import device.DeviceCallback;

public interface DeviceHelper {
    boolean isSupported();

    void requestOaid(DeviceCallback callback);
}
