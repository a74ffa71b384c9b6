/*
 * Publishes the device ID service interface into the shared DeviceIdClient holder when the bind
 * callback fires, and clears it to null on disconnect, so readers of holder.deviceIdService see
 * null whenever no binder is available.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import aidl.IDeviceidInterface;

/**
 *服务连接
 */
public final class DeviceIdServiceConnection implements ServiceConnection {

	public final DeviceIdClient holder;

	public DeviceIdServiceConnection(DeviceIdClient holder2) {
		this.holder = holder2;
	}

	@Override
	public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
		DeviceIdClient holder = this.holder;
		int stubState = IDeviceidInterface.Stub.state;
		IDeviceidInterface service;
		// A null binder leaves the holder with no service, the same state as after a disconnect.
		if (binder == null) {
			service = null;
		} else {
			// 同进程时直接使用本地接口，否则通过代理访问
			IInterface local = binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
			service = local != null && local instanceof IDeviceidInterface
				? (IDeviceidInterface) local
				: new IDeviceidInterface.Stub.Proxy(binder);
		}
		holder.deviceIdService = service;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.holder.deviceIdService = null;
	}
}
