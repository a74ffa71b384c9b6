/*
 * Keeps one shared, thread-safe map of the templates loaded so far, keyed by id, and reads a
 * template's project tree. collectAssets flattens the track's four fixed segments and its effect
 * lanes into one asset list. findAsset searches that list for a clip's asset, and getClipCount
 * counts only the lanes that hold frames. The two static handlers cast their callbacks to concrete
 * listener classes and report to them.
 */
package app.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;
import com.huawei.hms.videoeditor.ui.template.viewmodel.HVETemplateHomeModel$a;

import analytics2.TemplateCallEvent;

import config.TemplateClipInfo;
import materials.TopColumns;
import material.TemplateResource;
import timeline.model.Segment;
import timeline.model.TimelineTrack;
import timeline.model.TrackItem;
import timeline.model.WordAsset;

/**
 * The templates loaded on this device and the rules that read a template's project.
 */
public final class TemplateRepository {
    public static final TemplateRepository INSTANCE = new TemplateRepository();

    /** The templates read on this device, by template id. */
    public static final Map<String, TemplateResource> templates = new ConcurrentHashMap<>();

    /** The template of the id as read on this device, or null. */
    public static TemplateResource getTemplateResource(String templateId) {
        // A null id returns null before the lookup, because ConcurrentHashMap does not accept null
        // keys.
        return templateId == null ? null : templates.get(templateId);
    }

    /** Every asset of the template's project: the head, body, tail and extra segments', then each lane's. */
    public static List<WordAsset> collectAssets(TemplateResource template) {
        List<WordAsset> assets = new ArrayList<>();
        // A missing project or track gives an empty list; template itself must not be null.
        TimelineTrack track = template.project == null ? null : template.project.track;
        if (track == null) {
            return assets;
        }
        // The order counts for findAsset, which returns the first match. The head, body, tail and
        // extra segments come before the lanes, so if ids are shared the head's asset wins. Null
        // fixed segments are added here and skipped below.
        List<Segment> segments = new ArrayList<>();
        segments.add(track.headSegment);
        segments.add(track.bodySegment);
        segments.add(track.tailSegment);
        segments.add(track.extraSegment);
        for (Object lane : track.effects) {
            // track.effects must not be null, and each lane is cast to Segment.
            segments.add((Segment) lane);
        }
        for (Segment segment : segments) {
            // Null segments and segments without a frames list add nothing.
            if (segment != null && segment.frames != null) {
                assets.addAll(segment.frames);
            }
        }
        return assets;
    }

    /** The project's asset that the clip replaces (its templateId is the clip's assetId), or null. */
    public static WordAsset findAsset(TemplateResource template, TrackItem project, TemplateClipInfo clip) {
        // collectAssets reads only project, so a throwaway holder lets it walk the given project.
        TemplateResource holder = new TemplateResource();
        holder.project = project;
        for (WordAsset asset : collectAssets(holder)) {
            // A clip with a null assetId matches nothing and null is returned; otherwise the first
            // asset whose templateId equals it is returned.
            if (clip.assetId != null && clip.assetId.equals(asset.templateId)) {
                return asset;
            }
        }
        return null;
    }

    /** How many lanes of the template's project hold clips: on one lane the clips follow each other. */
    public static long getClipCount(TemplateResource template) {
        long count = 0;
        // Only effect lanes count, never the head, body, tail or extra segments; e.g. lanes with
        // 3, 0 and 1 frames give 2.
        if (template.project != null && template.project.track != null) {
            for (Object lane : template.project.track.effects) {
                Segment segment = (Segment) lane;
                // Lanes must not be null here; a lane whose frames list is null or empty is not
                // counted.
                if (segment.frames != null && !segment.frames.isEmpty()) {
                    count++;
                }
            }
        }
        return count;
    }

    /** Posts the template columns to the home model; none is code 1003. */
    public static void handleTopColumns(TemplateRepository repository, TopColumns topColumns, HomeModelCallback listener) {
        // The listener must be an HVETemplateHomeModel$a, because its a() and this$0 are used
        // directly.
        HVETemplateHomeModel$a homeListener = (HVETemplateHomeModel$a) listener;
        if (topColumns == null || topColumns.columns == null || topColumns.columns.isEmpty()) {
            // A null holder, a null list and an empty list all report 1003 and post nothing.
            homeListener.a(1003);
            return;
        }
        // postValue can be called from any thread; observers get the list later on the main
        // thread.
        homeListener.this$0.columns.postValue(topColumns.columns);
    }

    /** The template's materials are all down: the load is reported a success and the pick screen told. */
    public static void finishTemplateLoad(TemplateRepository repository, String templateId, TemplatePickTarget pickTarget,
        long startTime) {
        // The load is reported first, with success fixed at true and startTime passed through, and
        // the pick target is told after that.
        TemplateCallEvent.report(templateId, startTime, true);
        ((VideoModulePickFragment.b) pickTarget).b();
    }
}
