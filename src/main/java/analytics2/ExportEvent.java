/*
 * Records one video export as analytics event 10002. reportResult stamps the end time and copies
 * frame rate and a resolution string from the video property. It counts lanes and timeline items
 * from the editor's timeline and removes the entry keyed by editor.c from the static INSTANCES
 * map. It then reports the bean unless its timing is invalid. getCustomParams turns the fields
 * into the reported string map.
 */
package analytics2;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import app.util6.MediaUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Event 10002 ExportEvent
 *
 */
public final class ExportEvent extends BaseEventData {
    /**
     * The export events waiting for their end, by editor id.
     */
    public static final HashMap INSTANCES = new HashMap<>();

    /**
     * RAW REPORT DATA
     */
    public long startTime;
    public long endTime;
    public int frameRate;
    public String resultCode;
    public int result;
    public String exportFormat;
    public String templateId;
    public String resolution;
    public int pipNums;
    public long duration;
    public int audioNums;
    public int stickerNums;
    public int effectNums;
    public List<String> materialList;
    public int aiPelbeNixNums;

    /**
     * Fills the export statistics and reports them
     */
    public final void reportResult(HVEVideoProperty videoProperty, long startTime, boolean success, HuaweiVideoEditor editor) {
        // endTime comes from the wall clock at this call, so the event spans from the caller's
        // startTime to now.
        this.startTime = startTime;
        endTime = System.currentTimeMillis();
        if (videoProperty != null) {
            // Joins b and a with an asterisk: b 1920 and a 1080 give "1920*1080"; with a null
            // property, resolution and frameRate keep their earlier values.
            resolution = videoProperty.b + "*" + videoProperty.a;
            frameRate = videoProperty.c;
        }
        HVETimeLine timeLine = editor.r();
        // A null timeline returns before INSTANCES is touched or anything is reported.
        if (timeLine == null) {
            return;
        }
        List<HVELane> hveLanes = timeLine.A();
        // pipNums is the lane count minus one, so three lanes give 2; an empty list leaves pipNums
        // unchanged.
        if (!hveLanes.isEmpty()) {
            pipNums = hveLanes.size() - 1;
        }
        // Timeline span: a timeline ending at 15000 gives 15000.
        duration = timeLine.duration;
        audioNums = timeLine.x().size();
        stickerNums = timeLine.z().size();
        effectNums = timeLine.y().size();
        this.templateId = this.templateId;
        // The asset paths are always collected, but a materialList already set on the bean wins;
        // the collected list is used only when the field is null.
        List<String> collectedMaterialList = MediaUtils.collectAssetPaths(timeLine);
        List<String> list = materialList;
        materialList = list != null ? list : collectedMaterialList;
        aiPelbeNixNums = 0;
        INSTANCES.remove(editor.c);
        exportFormat = "MP4";
        this.result = success ? 1 : 0;
        // Nothing is sent when a success has startTime 0, endTime is 0, or endTime precedes
        // startTime; for example, startTime 5000 with endTime 4000 drops the event.
        if ((success && startTime == 0) || (endTime == 0 || endTime - startTime < 0)) {
            INSTANCES.remove(editor.c);
        } else {
            AnalyticsReporter.instance.report(this);
        }
    }

    @Override
    public final String getEventId() {
        return "10002";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exporFormat", exportFormat);
        params.put("frameRate", String.valueOf(frameRate));
        params.put("resolution", resolution);
        params.put("startTime", String.valueOf(startTime));
        params.put("endTime", String.valueOf(endTime));
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        params.put("duration", String.valueOf(duration));
        params.put("pipNums", String.valueOf(pipNums));
        params.put("audioNums", String.valueOf(audioNums));
        params.put("stickerNums", String.valueOf(stickerNums));
        params.put("effectNums", String.valueOf(effectNums));
        // faceStickNums is always reported as 0.
        params.put("faceStickNums", String.valueOf(0));
        params.put("templateId", String.valueOf(templateId));
        // String.valueOf gives the list's toString form, such as "[a.mp4, b.png]", or "null" when
        // no list was set.
        params.put("materialList", String.valueOf(materialList));
        params.put("aiPelbeNixNums", String.valueOf(aiPelbeNixNums));
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
