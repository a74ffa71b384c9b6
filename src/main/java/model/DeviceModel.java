package model;

/**
 * The device model kind that ModelAdapter's DeviceInfo is specialized for.
 */
public class DeviceModel {
}
