/*
 * After template materials are downloaded, rewrites each reference to a material id in a project's
 * TrackItem so that it points at the file path MaterialsCutStore holds for that id.
 * applyMaterialPaths goes through the unique ids and looks up each path. It applies the path to
 * the body, tail, extra and head segments and to every effect segment through replacePathInTrack,
 * and it matches the key-frame transforms directly. The project is changed in place and the same
 * object is returned.
 */
package app.template;

import android.text.TextUtils;

import app.util6.LogUtils;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.bean.HVEWordStyle;
import time.EditorUtils;
import timeline.model.EffectParams;
import timeline.model.Segment;
import timeline.model.TrackItem;
import timeline.model.WordAsset;
import video.storage.MaterialsCutStore;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载完成模板素材后，将各个片段指向的下载地址进行更新
 *
 */
public final class MaterialPathUpdater {

    /**
     * 更新文件中的url地址
     *
     * @param idList 需要更新的id的集合
     * @param project 需要更新的工程数据
     */
    public static TrackItem applyMaterialPaths(List<String> idList, TrackItem project) {
        // The TreeSet removes duplicate ids and sorts them, so each id is looked up once, e.g. [b,
        // a, b] becomes [a, b].
        ArrayList<String> uniqueIdList = new ArrayList<>(new TreeSet<>(idList));
        MaterialsCutStore materialsCutStore = new MaterialsCutStore();
        for (String id : uniqueIdList) {
            String downFilePath = materialsCutStore.fetchMaterialsCutContent(id).y;
            // An id with no stored path stops the whole pass, leaving only earlier ids applied,
            // e.g. with sorted ids [a, b, c] and b missing, only a is replaced.
            if (TextUtils.isEmpty(downFilePath)) {
                EditorUtils.logErrorString("the element is not in db, id is :", id);
                return project;
            }
            // The null check comes after the lookup, so a missing id still stops the loop, while
            // stored ids are only logged for each pass.
            if (project == null) {
                LogUtils.logInfo("input dataProject is null");
                continue;
            }
            Segment mainLine = project.track.bodySegment;
            if (mainLine != null) {
                replacePathInTrack(mainLine, id, downFilePath);
            }
            Segment tail = project.track.tailSegment;
            if (tail != null) {
                replacePathInTrack(tail, id, downFilePath);
            }
            Segment middle = project.track.extraSegment;
            if (middle != null) {
                replacePathInTrack(middle, id, downFilePath);
            }
            Segment head = project.track.headSegment;
            if (head != null) {
                replacePathInTrack(head, id, downFilePath);
            }
            // effects must be non-null here, while keyFrames may be null.
            ArrayList<Segment> effects = project.track.effects;
            for (Segment effectLine : effects) {
                replacePathInTrack(effectLine, id, downFilePath);
            }

            ArrayList<Segment> keyFrames = project.track.keyFrames;
            if (keyFrames != null) {
                for (Segment track : keyFrames) {
                    // Key-frame segments have only their transforms matched, not their frames.
                    CopyOnWriteArrayList<EffectParams> styles = track.transforms;
                    for (EffectParams style : styles) {
                        if (!TextUtils.isEmpty(style.kind.id) && id.equals(style.kind.id)) {
                            style.kind.path = downFilePath;
                        }
                    }
                }
            }
        }
        return project;
    }

    /**
     * For each frame asset of the segment, sets every path field whose paired id field equals id,
     * then does the same for the segment's own transforms.
     */
    public static void replacePathInTrack(Segment track, String id, String downFilePath) {
        CopyOnWriteArrayList<WordAsset> assets = track.frames;
        if (assets != null) {
            for (WordAsset asset : assets) {
                CopyOnWriteArrayList<EffectParams> columns = asset.effects;
                // Each asset's effects list is iterated without a null check, so it must be
                // non-null.
                for (EffectParams column : columns) {
                    if (!TextUtils.isEmpty(column.kind.id) && id.equals(column.kind.id)) {
                        column.kind.path = downFilePath;
                    }
                }
                // Each check pairs an id field with the field that receives the path, e.g. uuid
                // with tag.
                if (!TextUtils.isEmpty(asset.uuid) && id.equals(asset.uuid)) {
                    asset.tag = downFilePath;
                }
                HVEWordStyle style = asset.style;
                if ((style != null) && (!TextUtils.isEmpty(style.G)) && id.equals(asset.style.G)) {
                    asset.style.n = downFilePath;
                }
                HVECanvas canvas = asset.canvas;
                if ((canvas != null) && (!TextUtils.isEmpty(canvas.d)) && id.equals(asset.canvas.d)) {
                    asset.canvas.c = downFilePath;
                }
                // These pairs have no empty check; id.equals returns false for a null field, so an
                // asset with no such id is left unchanged.
                if (id.equals(asset.colorId)) {
                    asset.color = downFilePath;
                }

                if (id.equals(asset.fontWeightId)) {
                    asset.fontWeight = downFilePath;
                }
                if (id.equals(asset.placeholderId)) {
                    asset.placeholder = downFilePath;
                }
                if (id.equals(asset.sourcePathId)) {
                    asset.sourcePath = downFilePath;
                }
                if (id.equals(asset.outlineColorId)) {
                    asset.outlineColor = downFilePath;
                }
                if (id.equals(asset.subtitleId)) {
                    asset.subtitle = downFilePath;
                }
            }
        }
        // Transforms are processed whether or not frames is null.
        CopyOnWriteArrayList<EffectParams> segments = track.transforms;
        if (segments != null) {
            for (EffectParams segment : segments) {
                if (!TextUtils.isEmpty(segment.kind.id) && id.equals(segment.kind.id)) {
                    segment.kind.path = downFilePath;
                }
            }
        }
    }
}
