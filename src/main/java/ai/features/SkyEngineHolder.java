package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects2.AiEffectTask;
import ai.effects2.InitEnvironmentEvent;

/**
 * Encapsulates the {@link AiEffectTask}
 */
public final class SkyEngineHolder {
    public AiEffectTask engine;

    public SkyEngineHolder() {
        engine = new AiEffectTask(HVEAIApplication.a);
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
