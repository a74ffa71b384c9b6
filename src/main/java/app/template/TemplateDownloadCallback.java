/*
 * Receives the outcome of a template package download. On success it reads template.json from the
 * extracted folder into a TemplateConfig and loads the project file named there into a TrackItem.
 * It then prefixes relative asset paths with the folder and derives one TimelineSegment for each
 * configured clip. If assets are found, it posts a ModuleEditEvent and a progress value of 100 to
 * the detail model and caches the template. Progress callbacks are clamped to 30..90 and posted,
 * and the failure paths shown here end in an error code on the detail loader.
 */
package app.template;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hms.videoeditor.sdk.bean.HVECanvas;
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect;
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateDetailModel;

import app.material.ContentPaths;
import app.util6.LogUtils;
import config.TemplateClipInfo;
import config.TemplateConfig;
import detail.TemplateDetailLoader;
import event.ModuleEditEvent;
import materials.DownloadCallback;
import material.TemplateResource;
import time.EditorUtils;
import timeline.model.EffectParams;
import timeline.model.Segment;
import timeline.model.TimelineTrack;
import timeline.model.TrackItem;
import timeline.model.WordAsset;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TemplateDownloadCallback implements DownloadCallback {
    public final TemplateRepository repository;
    /**
     * The folder given at construction. onSuccess's own assetDir parameter hides it, and only
     * project.title reads this field.
     */
    public final String assetDir;
    public final TemplateResource templateRecord;
    /**
     * Every use casts it to TemplateDetailLoader.
     */
    public final DetailModelCallback detailTarget;

    public TemplateDownloadCallback(TemplateRepository repository, String extractDir, TemplateResource projectDir,
        TemplateDetailLoader callback) {
        this.repository = repository;
        this.assetDir = extractDir;
        this.templateRecord = projectDir;
        this.detailTarget = callback;
    }

    @Override
    public final void onSuccess(String assetDir) {
        // template.json must exist as a file, pass FileCheck.f and read as non-empty text;
        // otherwise the load ends with error 1005.
        String templateJsonPath = EditorUtils.appendPath(EditorUtils.createBuilder(assetDir), File.separator, "template.json");
        String templateJson = null;
        if (new File(templateJsonPath).isFile() && androidx.core.graphics.FileCheck.f(templateJsonPath)) {
            templateJson = com.huawei.hms.videoeditor.sdk.util.k_2.A(templateJsonPath);
        }
        if (TextUtils.isEmpty(templateJson)) {
            LogUtils.logWarning("data error, templateJson json is null");
            ((TemplateDetailLoader) detailTarget).onError(1005);
            return;
        }
        // The config is stored on the record before the project file is checked, so it stays set
        // even if later steps fail.
        TemplateConfig templateProperty = new Gson().fromJson(templateJson, TemplateConfig.class);
        templateRecord.templateProperty = templateProperty;
        // templateProperty.name is the project JSON file inside the same folder.
        String projectPath = new StringBuilder(assetDir).append(File.separator).append(templateProperty.name).toString();
        if (androidx.core.graphics.FileCheck.f(projectPath) && new File(projectPath).isFile()) {
            String projectDataJson = com.huawei.hms.videoeditor.sdk.util.k_2.A(projectPath);
            TrackItem project = new Gson().fromJson(projectDataJson, TrackItem.class);
            if (project != null) {
                // With an empty folder path the project is kept, but no paths are rewritten.
                if (TextUtils.isEmpty(assetDir)) {
                    LogUtils.logInfo("assetPath is null");
                } else {
                    TimelineTrack timelineTrack = project.track;
                    // A project without a track is dropped here and reported as 1005 below.
                    if (timelineTrack == null) {
                        project = null;
                    } else {
                        ArrayList segmentArray = timelineTrack.effects;
                        // effects must be non-null whenever the track exists.
                        for (int i = 0; i < segmentArray.size(); i++) {
                            Segment segment = (Segment) segmentArray.get(i);
                            CopyOnWriteArrayList frames = segment.frames;
                            if (frames != null) {
                                for (int j = 0; j < frames.size(); j++) {
                                    WordAsset asset = (WordAsset) frames.get(j);
                                    HVECanvas canvas = asset.canvas;
                                    // When canvas.d is empty and canvas.c is not, canvas.c gets
                                    // the folder prefix, e.g. folder /x and c = bg.png give
                                    // /x/bg.png.
                                    if (canvas != null && TextUtils.isEmpty(canvas.d) && !TextUtils.isEmpty(canvas.c)) {
                                        String canvasPath = EditorUtils.createBuilder(assetDir).append(File.separator).append(canvas.c).toString();
                                        canvas.c = canvasPath;
                                    }
                                    String assetPath = asset.tag;
                                    if (TextUtils.isEmpty(assetPath)) {
                                        EditorUtils.logIntPair(i, j, "asset path is null. ", ":");
                                    } else if (TextUtils.isEmpty(asset.uuid) && assetPath.startsWith("asset")) {
                                        assetPath = EditorUtils.createBuilder(assetDir).append(File.separator).append(assetPath).toString();
                                        asset.tag = assetPath;
                                        CopyOnWriteArrayList attributes = asset.effects;
                                        if (attributes != null) {
                                            for (int k = 0; k < attributes.size(); k++) {
                                                EffectParams attribute = (EffectParams) attributes.get(k);
                                                // Chroma key effects on these assets point at the
                                                // chroma_key folder under ContentPaths.contentDir,
                                                // whatever path they had before.
                                                if (HVEEffect.HVEEffectType.CHROMAKEY.equals(attribute.effectType)) {
                                                    String kindPath = ContentPaths.contentDir + File.separator + "chroma_key";
                                                    attribute.kind.path = kindPath;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The head segment gets the same tag prefixing, but no canvas or chroma
                        // key handling; body, tail and extra segments are not changed here.
                        Segment head = timelineTrack.headSegment;
                        if (head != null) {
                            CopyOnWriteArrayList assets = head.frames;
                            if (assets != null && assets.size() != 0) {
                                for (int i = 0; i < assets.size(); i++) {
                                    String assetPath = ((WordAsset) assets.get(i)).tag;
                                    if (TextUtils.isEmpty(assetPath)) {
                                        EditorUtils.logErrorInt("asset path is null. ", i);
                                    } else if (TextUtils.isEmpty(((WordAsset) assets.get(i)).uuid) && assetPath.startsWith("asset")) {
                                        String fullPath = EditorUtils.createBuilder(assetDir).append(File.separator).append(((WordAsset) assets.get(i)).tag)
                                            .toString();
                                        ((WordAsset) assets.get(i)).tag = fullPath;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Null when Gson returned null for the project file or the track was missing.
            if (project == null) {
                ((TemplateDetailLoader) detailTarget).onError(1005);
                return;
            }
            // The title is the folder passed to the constructor, not the onSuccess argument.
            project.title = this.assetDir;
            templateRecord.project = project;
            ArrayList<TemplateClipInfo> dataList = new ArrayList<>();
            if (templateRecord.templateProperty != null) {
                dataList.addAll(templateRecord.templateProperty.dataList);
            }
            ArrayList<TimelineSegment> timelineSegments = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                TemplateClipInfo clipInfo = dataList.get(i);
                // findAsset must return an asset for each clip, because its offsets are read
                // without a check.
                WordAsset originalAsset = TemplateRepository.findAsset(templateRecord, project, clipInfo);
                TimelineSegment timelineSegment = new TimelineSegment();
                // Only startOffset, originLength and startTime carry data; the other fields are
                // zeroed.
                timelineSegment.slotId = 0;
                timelineSegment.duration = 0L;
                timelineSegment.height = 0;
                timelineSegment.width = 0;
                timelineSegment.rotation = 0;
                timelineSegment.filePath = null;
                timelineSegment.trimInPoint = 0L;
                timelineSegment.trimOutPoint = 0L;
                timelineSegment.startOffset = originalAsset.startOffset;
                timelineSegment.originLength = originalAsset.originLength;
                long startTime = originalAsset.startOffset;
                // With more than one clip, or for the first entry, startTime is the asset's
                // startOffset. Otherwise it is the larger of the previous clip's originLength and
                // this startOffset, e.g. 5000 and 3000 give 5000.
                if (TemplateRepository.getClipCount(templateRecord) > 1L || i == 0) {
                    startTime = originalAsset.startOffset;
                } else {
                    WordAsset preAsset = TemplateRepository.findAsset(templateRecord, project, dataList.get(i - 1));
                    startTime = Math.max(preAsset.originLength, startTime);
                    if (TemplateRepository.getClipCount(templateRecord) > 1L && i == 1) {
                        startTime = originalAsset.startOffset;
                    }
                }
                timelineSegment.startTime = startTime;
                timelineSegments.add(timelineSegment);
            }
            // An empty result from collectAssets falls through to error 1005.
            if (!TemplateRepository.collectAssets(templateRecord).isEmpty()) {
                TemplateDetailLoader loader = (TemplateDetailLoader) detailTarget;
                ModuleEditEvent event = new ModuleEditEvent();
                MaterialRecord materialData = loader.materialRecord;
                // coverUrl acts as the template id: it keys the event, the shared progress map and
                // TemplateRepository.templates.
                event.templateId = materialData.coverUrl;
                event.segments = timelineSegments;
                HVETemplateDetailModel detailModel = loader.templateDetailModel;
                detailModel.t.postValue(event);
                // HVETemplateDetailModel.v is a static map shared by all templates; 100 marks this
                // one finished, and the whole map is posted.
                HashMap map = HVETemplateDetailModel.v;
                map.put(materialData.coverUrl, 100);
                TemplateRepository.templates.put(materialData.coverUrl, templateRecord);
                detailModel.u.postValue(map);
                return;
            }
        } else {
            LogUtils.logWarning("project path is not exit.");
        }
        ((TemplateDetailLoader) detailTarget).onError(1005);
    }

    /**
     * Reports download progress rather than a failure. Values are clamped to 30..90, so within
     * this class 100 is set only by onSuccess, e.g. 10 shows as 30 and 95 as 90.
     */
    @Override
    public final void onFailure(int progress) {
        TemplateDetailLoader detailModel = (TemplateDetailLoader) detailTarget;
        MaterialRecord materialData = detailModel.materialRecord;
        LogUtils.logWarning("module onProgressUpdate progress value is : " + progress + "; id:" + materialData.coverUrl);
        if (progress >= 90) {
            progress = 90;
        } else if (progress < 30) {
            progress = 30;
        }
        HashMap map = HVETemplateDetailModel.v;
        map.put(materialData.coverUrl, progress);
        detailModel.templateDetailModel.u.postValue(map);
    }

    /**
     * An exception during download is reported as 1004, which is separate from 1005 for missing or
     * bad content.
     */
    @Override
    public final void onException(Exception e) {
        ((TemplateDetailLoader) detailTarget).onError(1004);
    }
}
