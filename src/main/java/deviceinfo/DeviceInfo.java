/*
 * Holds descriptive device fields for the request body, filled in by DeviceInfoCollector, and
 * offers two static probes: free RAM, read from ActivityManager, and the first CPU core's current
 * frequency, read from sysfs.
 */
package deviceinfo;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息
 */
public final class DeviceInfo extends ExtendableInfo {
    /**
     * 设备类型
     */
    public String terminalType;
    /**
     * 设备唯一标识类型
     */
    public String deviceIdType;
    /**
     * 系统（ROM）版本。
     */
    public String romVersion;
    /**
     * 设备供应商
     */
    public String deviceVendor;
    /**
     * 设备品牌
     */
    public String deviceBrand;

    @Override
    public String toString() {
        // The ROM version is printed under the label romVer, and a certificateHash entry is always
        // printed as null because the class has no such field.
        return "DeviceInfo{" +
                "terminalType='" + terminalType + '\'' +
                ", deviceIdType='" + deviceIdType + '\'' +
                ", romVer='" + romVersion + '\'' +
                ", certificateHash='" + null + '\'' +
                ", deviceVendor='" + deviceVendor + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                '}';
    }

    /**
     * The free memory in bytes, or null without a context.
     */
    public static Long getAvailableRam(Context context) {
        if (context == null) {
            return null;
        }
        // getMemoryInfo fills the fresh MemoryInfo in place, so availMem is read only after that
        // call returns.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The first core's current frequency in kHz, or 0 where the system does not tell it.
     */
    public static int getCpuFrequency() {
        // Any failure gives 0 rather than an exception: a missing or unreadable file throws
        // IOException, an empty file makes readLine return null and trim throw, and non-numeric
        // text makes parseInt throw; the last two are RuntimeExceptions.
        try (BufferedReader reader = new BufferedReader(
                new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"))) {
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
