// Stands in for the OAID library's Meizu OAID source (not served): the maker's id service is not on
// this machine, so it is not supported and answers no id.
package vendors;

import android.content.Context;

import device.DeviceCallback;
import deviceid.DeviceHelper;

public final class MeizuDeviceHelper implements DeviceHelper {
    public MeizuDeviceHelper(Context context) {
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
