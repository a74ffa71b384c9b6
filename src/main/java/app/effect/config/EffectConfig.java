/*
 * Loads an effect's config.json from a resource directory and exposes the path and type of its
 * first resource entry. Parsing happens in the constructor, so config is null when the path is
 * empty or parsing yields no data, and getResourcePath and getType then return empty strings
 * instead of touching the resource list.
 */
package app.effect.config;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.util.k_2;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util6.LogUtils;

import config.EffectConfigData;
import effect.data.ResourceConfigItem;

public final class EffectConfig {
    public final String resourceDir;

    public final EffectConfigData config;

    public EffectConfig(String resourcePath) {
        resourceDir = resourcePath;
        // The file read is resourcePath joined with config.json by the platform separator, e.g.
        // effects/blur becomes effects/blur/config.json on Android.
        config = !TextUtils.isEmpty(resourcePath) ? parser(k_2.A(resourcePath + File.separator + "config.json")) : null;
    }

    /**
     * 创建config开放接口，提供类外调用
     *
     * @param resourcePath 资源路径
     */
    public static EffectConfig create(String resourcePath) {
        // Unlike the constructor, which keeps an empty path with a null config, this returns no
        // object at all for an empty path.
        if (TextUtils.isEmpty(resourcePath)) {
            return null;
        }

        return new EffectConfig(resourcePath);
    }

    /**
     * 类内解析方法，解析config.json的内容
     *
     * @param json JSON信息
     *
     * @return 配置数据，格式错误或没有资源配置时为 null
     */
    private static EffectConfigData parser(String json) {
        try {
            EffectConfigData effectConfigData = null;
            JSONObject jsonObject = new JSONObject(json);
            effectConfigData = new EffectConfigData();
            jsonObject.optInt("version");
            jsonObject.optString("effectName");
            jsonObject.optString("effectType");

            // getJSONArray throws JSONException when resourceConfigs is missing or not an array,
            // which lands in the catch and makes the whole result null.
            JSONArray jsonArray = jsonObject.getJSONArray("resourceConfigs");
            ArrayList<ResourceConfigItem> resourceConfigList = new ArrayList<>();
            if (jsonArray != null) {
                for (int index = 0; index < jsonArray.length(); ++index) {
                    JSONObject configJson = jsonArray.getJSONObject(index);
                    if (configJson != null) {
                        configJson.optString("name");
                        String type = configJson.optString("type");
                        String path = configJson.optString("path");
                        resourceConfigList.add(new ResourceConfigItem(type, path));
                    }
                }
            }
            if (resourceConfigList.size() > 0) {
                effectConfigData.resourceConfigs = resourceConfigList;
            }
            if (effectConfigData.resourceConfigs.size() <= 0) {
                effectConfigData = null;
            }
            return effectConfigData;
        } catch (JSONException e) {
            LogUtils.logInfo("parse json error, wrong format");
            return null;
        }
    }

    public final String getResourcePath() {
        // Only the first resource entry counts: with resourceDir fx and first path a.png this
        // gives fx/a.png.
        return config == null ? "" : resourceDir + File.separator + config.resourceConfigs.get(0).path;
    }

    public String getType() {
        return config == null ? "" : config.resourceConfigs.get(0).getType();
    }
}
