/*
 * Creates an AiCloudClient from the given request and sends the environment-init event with
 * HVEAIApplication.a on construction.
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects.AiCloudClient;
import ai.effects2.InitEnvironmentEvent;
import cloud.AiCloudRequest;

/**
 * Encapsulates the {@link AiCloudClient}
 */
public final class SkyEngineHolder {
    public AiCloudClient engine;

    public SkyEngineHolder(AiCloudRequest request) {
        engine = new AiCloudClient(request);
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
