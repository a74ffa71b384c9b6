/*
 * Acts as the StatusListener for a material download and, when built from a stored record, saves
 * that record to MaterialsCutStore once a status arrives. The path constructor instead parses,
 * with fastjson, the string k_2.A returns for the directory's config.json as an EffectConfig and
 * logs the outcome. It leaves the store null, so status events change nothing. The progress,
 * completion and failure callbacks only log or do nothing.
 */
package app.material;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import java.io.File;
import java.io.IOException;

import effect.EffectAssetRef;
import effect.EffectConfig;
import app.util6.LogUtils;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

public final class EffectMaterialLoader implements StatusListener {
    /**
     * Holds a String path or a MaterialsCutContent, depending on the constructor; it is a
     * MaterialsCutContent exactly when downloader is non-null.
     */
    public final Object content;
    public final MaterialsCutStore downloader;

    public EffectMaterialLoader(String str) {
        String configJson = com.huawei.hms.videoeditor.sdk.util.k_2.A(EditorUtils.createBuilder(str).append(File.separator).append("config.json").toString());
        EffectConfig effectConfig = com.alibaba.fastjson.JSON.parseObject(configJson, EffectConfig.class);
        // A parsed config with a type logs one of two messages, depending on whether the type is
        // "effect"; otherwise the JSON length is logged.
        if (effectConfig != null && effectConfig.getType() != null) {
            EditorUtils.logErrorString(!"effect".equals(effectConfig.getType()) ? "This path not effect material:"
                    : "Parse effect error or type is null", str);
        } else {
            StringBuilder createBuilder = EditorUtils.createBuilder("Parse configJson error or type is null, json length = ");
            createBuilder.append(configJson.length());
            LogUtils.logInfo(createBuilder.toString());
        }
        this.downloader = null;
        this.content = str;
    }

    public final void checkShader() {
        EffectAssetRef effectAssetRef = (EffectAssetRef) (Object) this.downloader;
        if (effectAssetRef == null) {
            return;
        }
        if (!"shader".equals(effectAssetRef.getType())) {
            return;
        }
    }

    public static EffectMaterialLoader fromPath(String str) {
        // A null or empty path yields null instead of a loader.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new EffectMaterialLoader(str);
    }

    @Override
    public final void onComplete(File file) {
        if (file == null) {
            LogUtils.logInfo("get File Error");
            return;
        }
        try {
            file.getCanonicalPath();
        } catch (IOException e) {
            LogUtils.logInfo("get File Error");
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        EditorUtils.createBuilder("onDownloadFailed value is : ").append(exception.getMessage());
    }

    @Override
    public final void onProgress(int progress) {
    }

    @Override
    public final void onStatus(String str) {
        // The null check also guards the cast below, since only the record constructor sets a
        // store, and that constructor stores a MaterialsCutContent.
        MaterialsCutStore materialsCutStore = this.downloader;
        if (materialsCutStore != null) {
            materialsCutStore.saveMaterialsCutContent((MaterialsCutContent) this.content);
        }
    }

    public EffectMaterialLoader(MaterialsCutContent materialsCutContent, MaterialsCutStore materialsCutStore) {
        this.downloader = materialsCutStore;
        this.content = materialsCutContent;
    }
}
