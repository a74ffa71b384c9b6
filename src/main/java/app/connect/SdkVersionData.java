/*
 * Analytics payload whose constructor adds a fixed sdk_version entry.
 */
package app.connect;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

public final class SdkVersionData extends HianalyticsBaseData {
    public SdkVersionData() {
        put("sdk_version", "6.0.3.300");
    }
}
