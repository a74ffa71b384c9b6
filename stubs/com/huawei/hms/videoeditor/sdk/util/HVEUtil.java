// Stand-in for the video-editor SDK core's media utility HVEUtil: only the members the project's
// files call.
package com.huawei.hms.videoeditor.sdk.util;

import android.text.TextUtils;

import app.template.TemplateRepository;
import material.TemplateResource;
import timeline.model.EffectParams;
import timeline.model.TrackItem;
import timeline.model.WordAsset;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class HVEUtil {
    private HVEUtil() {
    }

    /** Whether the file at path is a picture, by the media type its name gives. */
    public static boolean d(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("image/");
    }

    /**
     * The material ids a project's clips name (their effects', file's, style's, canvas's and the
     * text materials'), each once; none for no project.
     */
    public static List<String> a(TrackItem project) {
        List<String> ids = new ArrayList<>();
        TemplateResource holder = new TemplateResource();
        holder.project = project;
        for (WordAsset asset : TemplateRepository.collectAssets(holder)) {
            if (asset.effects != null) {
                for (EffectParams effect : asset.effects) {
                    addId(ids, effect.kind == null ? null : effect.kind.id);
                }
            }
            addId(ids, asset.uuid);
            addId(ids, asset.style == null ? null : asset.style.G);
            addId(ids, asset.canvas == null ? null : asset.canvas.d);
            addId(ids, asset.colorId);
            addId(ids, asset.fontWeightId);
            addId(ids, asset.placeholderId);
            addId(ids, asset.sourcePathId);
            addId(ids, asset.outlineColorId);
            addId(ids, asset.subtitleId);
        }
        return ids;
    }

    private static void addId(List<String> ids, String id) {
        if (!TextUtils.isEmpty(id) && !ids.contains(id)) {
            ids.add(id);
        }
    }
}
