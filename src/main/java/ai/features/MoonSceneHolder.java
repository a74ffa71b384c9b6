/*
 * Holds a fresh TimeLapseGenerator, which TimeLapseTask reads, and sends the environment-init
 * event on construction.
 */
package ai.features;

import android.content.Context;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

import ai.effects.TimeLapseGenerator;
import ai.effects2.InitEnvironmentEvent;

public final class MoonSceneHolder {

    public TimeLapseGenerator analyzer;

    public MoonSceneHolder() {
        analyzer = new TimeLapseGenerator();
        Context context = HVEAIApplication.a;
        InitEnvironmentEvent.send(context);
    }
}
