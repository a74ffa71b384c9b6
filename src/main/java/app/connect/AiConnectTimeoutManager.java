/*
 * Decides once, when the singleton is created, whether AI connect-timeout prediction is on. The
 * platform AI ability must be present and the ai_connecttimeout_switch config value must read as
 * true. Only then is a ConnectTimeoutModel built around the shared predictor; otherwise model
 * stays null.
 */
package app.connect;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.ai.AIPolicyService;
import com.huawei.hms.network.conf.api.ConfigAPI;

/**
 *  AI建链超时管理类
 *
 */
public final class AiConnectTimeoutManager {
    public ConnectTimeoutModel model;

    // 数据处理器
    public final TimeoutPredictor predictor = new TimeoutPredictor();

    public boolean aiEnabled = false;

    public AiConnectTimeoutManager() {
        boolean aiAbility = AIPolicyService.isAiEnable();

        boolean switchState = false;
        if (aiAbility) {
            String connectTimeoutSwitchValue = String.valueOf(ConfigAPI.getValue("ai_connecttimeout_switch"));
            switchState = StringUtils.stringToBoolean(connectTimeoutSwitchValue, false);
        }

        this.aiEnabled = aiAbility && switchState;
        if (this.aiEnabled) {
            model = new ConnectTimeoutModel(predictor);
        }
    }

    public static final class InstanceHolder {
        public static final AiConnectTimeoutManager INSTANCE = new AiConnectTimeoutManager();
    }
}
