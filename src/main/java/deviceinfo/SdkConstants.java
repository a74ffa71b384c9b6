/*
 * Holds one fixed code string, set to "100000" in the constructor of every instance.
 */
package deviceinfo;

/**
 * sdk 端常量信息
 */
public class SdkConstants {
    public final String code;

    public SdkConstants() {
        code = "100000";
    }
}
