/*
 * Decides whether a cached model must be refreshed, using configuration entries keyed by the model
 * name. f lists the three keys involved: the name, the name plus "-model-version" and the name
 * plus "-hash". j compares the stored hash with "currentHash" and then the stored version with the
 * SDK version. k only checks for an empty map before parsing the response and logging.
 */
package videoeditor.model.download;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import task.ModelTask;

import analytics.Analytics;

import logging.Logger2;

import modelquery2.HttpResult;

import video.model.ModelQueryResponse;

public final class ModelUpdateChecker extends com.google.common.primitives.ModelStrategy {
    @Override
    public final void e() {
    }

    @Override
    public final boolean j(ModelTask modelTask, HashMap map) {
        if (map.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate configItem invalid");
            return true;
        }
        String str = (String) map.get("currentHash");
        if (str == null || str.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate currentHash invalid");
            return true;
        }
        String str2 = (String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-hash", map);
        if (str2 == null || str2.isEmpty()) {
            Logger2.d("isModelFileNeedUpdate originHash invalid");
            return true;
        }
        if (!str2.equals(str)) {
            return true;
        }
        return ((String) androidx.media3.container.a_2.d(modelTask, new StringBuilder(), "-model-version", map)).compareTo(String.valueOf(Analytics.getSdkVersion())) >= 0 ? false : true;
    }

    @Override
    public final void k(HttpResult httpResult, HashMap map) {
        if (map.isEmpty()) {
            Logger2.d("isModelVersionNeedUpdated configItem invalid");
            return;
        }
        new Gson().fromJson(httpResult.body, ModelQueryResponse.class);
        Logger2.d("isModelVersionNeedUpdated fromJson invalid");
    }

    @Override
    public final ArrayList f(ModelTask modelTask) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(modelTask.getModelName());
        arrayList.add(modelTask.getModelName() + "-model-version");
        arrayList.add(modelTask.getModelName() + "-hash");
        return arrayList;
    }
}
