/*
 * Reports the outcome of network kit initialisation by logging a success or failure message at
 * warning level.
 */
package render2;

import com.huawei.hms.network.NetworkKit;

import app.util6.LogUtils;

/**
 * 网络服务初始化回调
 */
public final class NetworkInitCallback extends NetworkKit.Callback {
    @Override
    public void onResult(boolean status) {
        String logInfo;
        if (status) {
            logInfo = "Networkkit init success";
        } else {
            logInfo = " Networkkit init failed";
        }
        LogUtils.logWarning(logInfo);
    }
}
