// Stands in for the OAID library's result callback (not served): told when no OAID can be had.
package device;

public interface DeviceCallback {
    void onError();
}
