package net.dorrenex;

import android.content.Context;

import com.huawei.hms.network.file.api.GlobalRequestConfig;

import app.context.AppContext;
import filetransfer.FileClient;
import settings.Settings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a file-transfer client whose global config takes its thread pool size from the
 * threadPoolSize setting, and bound to the application context. It also keeps single-value and
 * multi-value header maps.
 */
public final class NetworkClientConfig {
    public final FileClient client;
    public final Map<String, String> headers;
    public final Map<String, List<String>> multiHeaders;

    public NetworkClientConfig(HashMap headers, HashMap multiHeaders) {
        // The maps are stored by reference, not copied, so later changes made by the caller show
        // through these fields.
        this.headers = headers;
        this.multiHeaders = multiHeaders;
        GlobalRequestConfig.a_2 builder = new GlobalRequestConfig.a_2();
        builder.g = Settings.getInt("threadPoolSize", 8, true, true);
        GlobalRequestConfig config = new GlobalRequestConfig(builder);
        FileClient.Builder clientBuilder = new FileClient.Builder(0);
        clientBuilder.globalConfig = config;
        Context context = AppContext.getContext();
        this.client = new FileClient(clientBuilder, context);
    }
}
