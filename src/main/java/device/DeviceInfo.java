package device;

/**
 * A description of the device of kind T; ModelAdapter specializes it for DeviceModel.
 */
public class DeviceInfo<T> {
}
