package deviceinfo;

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

    /**
     * Prints romVersion under the label romVer. It always prints certificateHash as null, since
     * this class has no such field.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "terminalType='" + terminalType + '\'' +
                ", deviceIdType='" + deviceIdType + '\'' +
                ", romVer='" + romVersion + '\'' +
                ", certificateHash='" + null + '\'' +
                ", deviceVendor='" + deviceVendor + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                '}';
    }
}
