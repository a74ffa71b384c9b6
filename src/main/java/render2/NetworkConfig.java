package render2;

import time.EditorUtils;

import java.util.concurrent.TimeUnit;

/**
 * 网络服务初始化配置
 */
public final class NetworkConfig {
    /**
     * 默认超时
     */
    public static final int DEFAULT_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(15L);

    /**
     * 连接超时
     */
    @Deprecated public final int connectTimeout = NetworkConfig.DEFAULT_TIMEOUT_MS;

    /**
     * 读取超时
     */
    @Deprecated public final int readTimeout = connectTimeout * 4;

    /**
     * charset
     */
    public final String charset = EditorUtils.getSupportedCharset("UTF-8");
}
