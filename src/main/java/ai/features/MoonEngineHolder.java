package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects2.AiEffectTask;
import ai.effects2.InitEnvironmentEvent;

public final class MoonEngineHolder {
    public AiEffectTask engine;

    public MoonEngineHolder() {
        engine = new AiEffectTask(HVEAIApplication.a);
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
