package app.filter;

import android.content.Context;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.materials.network.response.MaterialsCutContent;

import ai.effects.AiFilterManager;
import time.EditorUtils;
import video.storage.MaterialsCutStore;

import java.io.File;

public final class FilterMaterialSubmitter {
    public final AiFilterManager modelDownloader = new AiFilterManager();

    /**
     * Stores an AI filter entry locally with type 14. contentId is also the image
     * file's base name under "/content/aifilter/". name fills both W and u, and str3 fills I.
     */
    public static void submitMaterial(String name, String contentId, String str3) {
        Context context = HVEEditorLibraryApplication.c;
        String imagePath = EditorUtils.appendAndBuild(new StringBuilder().append(context.getFilesDir())
                .append("/content/aifilter/").append(contentId).append(File.separator), contentId, ".JPEG");
        MaterialsCutContent materialsCutContent = new MaterialsCutContent();
        materialsCutContent.t = 14;
        materialsCutContent.w = contentId;
        materialsCutContent.W = name;
        materialsCutContent.u = name;
        materialsCutContent.y = imagePath;
        materialsCutContent.I = str3;
        new MaterialsCutStore().saveMaterialsCutContent(materialsCutContent);
    }
}
