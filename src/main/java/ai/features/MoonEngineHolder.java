/*
 * Owns an AiCloudClient built from the given request and sends the environment-init event with
 * HVEAIApplication.a on construction.
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects.AiCloudClient;
import ai.effects2.InitEnvironmentEvent;
import cloud.AiCloudRequest;

public final class MoonEngineHolder {
    public AiCloudClient engine;

    public MoonEngineHolder(AiCloudRequest request) {
        engine = new AiCloudClient(request);
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
