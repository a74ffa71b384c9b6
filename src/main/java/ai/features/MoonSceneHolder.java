package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects2.ImageProcessor;
import ai.effects2.InitEnvironmentEvent;

public final class MoonSceneHolder {

    public ImageProcessor analyzer;

    public MoonSceneHolder() {
        analyzer = new ImageProcessor();
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
