// Stands in for one of the OAID library's generic OAID sources (not served), tried when no
// maker's source fits: no such service is on this machine, so it is not supported and answers no id.
package vendors;

import android.content.Context;

import device.DeviceCallback;
import deviceid.DeviceHelper;

public final class DefaultDeviceHelperA implements DeviceHelper {
    public DefaultDeviceHelperA(Context context) {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(DeviceCallback callback) {
        callback.onError();
    }
}
