/*
 * Declares an empty final DeviceInfo specialization bound to DeviceModel, adding no members.
 */
package adapter;

import device.DeviceInfo;
import model.DeviceModel;

public final class ModelAdapter extends DeviceInfo<DeviceModel>
{
}
