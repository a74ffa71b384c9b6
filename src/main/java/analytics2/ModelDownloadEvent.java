/*
 * Tracks model downloads as analytics event 10006. getOrCreate keeps one pending event per name in
 * a static map under the class lock. fillAndReport later fills that event from a download
 * description, the model directory and the outcome. It sends the event when the timing is valid
 * and b_2.a() returns true.
 */
package analytics2;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import analytics.AnalyticsReporter;
import analytics.BaseEventData;
import app.materials.MaterialsDownloadResourceEvent;
import app.util6.LocaleUtils;
import app.util6.LogUtils;
import material.MaterialColumnNames;
import time.EditorUtils;

/**
 * Event 10006 ModelDownloadEvent
 *
 */
public final class ModelDownloadEvent extends BaseEventData {
    /**
     * pendingDownloads
     */
    public static final HashMap<String, ModelDownloadEvent> pendingDownloads = new HashMap<>();

    /**
     * RAW REPORT DATA
     */
    public String contentId;
    public String typeName;
    public int result;
    public String resultCode;
    public long size;
    public long startTime;
    public long endTime;
    public long downloadDuration;
    public String language;
    public String categoryId;

    public ModelDownloadEvent() {
        contentId = "local";
    }

    /**
     * A null or empty name returns null and stores nothing; otherwise the same name returns the
     * same event until its entry is removed.
     */
    public static ModelDownloadEvent getOrCreate(String name) {
        synchronized (ModelDownloadEvent.class) {
            if (TextUtils.isEmpty(name)) {
                LogUtils.logInfo("create WelmerioEvent10006 failed");
                return null;
            }

            ModelDownloadEvent event = pendingDownloads.get(name);
            if (event != null) {
                LogUtils.logInfo("WelmerioEvent10006 exit : " + name);
                return event;
            }
            event = new ModelDownloadEvent();
            pendingDownloads.put(name, event);
            return event;
        }
    }

    /**
     * startTime and endTime must be set before this call. Every return path removes the pending
     * entry keyed by downloadBean.contentId, under the class lock getOrCreate holds.
     */
    public final void fillAndReport(long resultCodeInt, MaterialsDownloadResourceEvent downloadBean, File modelDir,
                              boolean isSuccess) {
        // A null or empty column name for contentType stops here, so nothing is measured or sent.
        typeName = MaterialColumnNames.getColumnName(downloadBean.contentType);
        if (TextUtils.isEmpty(typeName)) {
            synchronized (ModelDownloadEvent.class) {
                pendingDownloads.remove(downloadBean.contentId);
            }
            return;
        }
        // size keeps its previous value, 0 for a new event, when the directory is null or missing.
        if (modelDir != null && modelDir.exists()) {
            size = EditorUtils.getDirectorySize(modelDir);
        }
        // A negative span is clamped to 0: startTime 2000 and endTime 1500 give 0, though the
        // timing check below then drops that event anyway.
        long diff = endTime - startTime;
        downloadDuration = diff < 0 ? 0 : diff;
        language = LocaleUtils.getLanguageScript();
        categoryId = downloadBean.categoryId;
        contentId = downloadBean.contentId;
        result = isSuccess ? 1 : 0;
        // The code becomes text even on success, so 0 is reported as "0".
        resultCode = "" + resultCodeInt;
        if ((isSuccess && startTime == 0) || (endTime == 0 || endTime - startTime < 0)) {
            synchronized (ModelDownloadEvent.class) {
                pendingDownloads.remove(downloadBean.contentId);
            }
            return;
        }
        // Sending also needs b_2.a() to return true; when it returns false, the entry is still
        // removed below.
        if (com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            AnalyticsReporter.instance.report(this);
        }
        synchronized (ModelDownloadEvent.class) {
            pendingDownloads.remove(downloadBean.contentId);
        }
    }

    @Override
    public final String getEventId() {
        return "10006";
    }

    @Override
    public final String getServiceName() {
        return "video-editor-sdk:1.9.0.300";
    }

    @Override
    public final LinkedHashMap<String, String> getCustomParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("contentId", contentId);
        params.put("typeName", typeName);
        params.put("categoryId", categoryId);
        params.put("result", String.valueOf(result));
        params.put("resultCode", resultCode);
        // operateType is always reported as 0.
        params.put("operateType", String.valueOf(0));
        params.put("size", String.valueOf(size));
        params.put("downloadDuration", String.valueOf(downloadDuration));
        params.put("language", language);
        return params;
    }

    @Override
    public int getType() {
        return 1;
    }
}
