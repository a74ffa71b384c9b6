package app.deviceid;

import android.content.Context;

import aidl.IDeviceidInterface;

/**
 *设备ID服务的连接状态。
 */
public final class DeviceIdClient {
	/**
	 * 服务连接
	 */
	public DeviceIdServiceConnection serviceConnection;
	/**
	 * 远程服务接口
	 */
	public IDeviceidInterface deviceIdService;
	/**
	 * 应用上下文
	 */
	public Context context = null;
}
