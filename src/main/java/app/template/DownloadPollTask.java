/*
 * Timer task that, on each run, counts how many listed material ids already have a stored file
 * path in MaterialsCutStore, turns the count into a 0 to 100 percentage and posts it through the
 * pick fragment. When every id has a path, it writes those paths into the data project, sets that
 * project on the output project, collects assets, finishes the template load through
 * TemplateRepository and cancels itself. Otherwise, once more than 30 seconds have passed since
 * the start time, it notifies the pick callback, reports a failed call event and cancels.
 */
package app.template;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import async.AsyncCallback;
import analytics2.TemplateCallEvent;
import app.util6.LogUtils;
import material.TemplateResource;
import timeline.model.TrackItem;
import video.storage.MaterialsCutStore;

/**
 * 轮询下载时间和进度
 *
 */
public final class DownloadPollTask extends TimerTask {

    public final List<String> materialIds;
    public final DownloadTaskParams params;
    public final TemplateResource dataProject;
    public final TemplateResource outputProject;
    /**
     * The 30 second timeout is measured from this value, which comes from getTemplateInfoStartTime
     * and not from params.startTime.
     */
    public final long startTime;

    public DownloadPollTask(ArrayList<String> materialIds, DownloadParams params, TemplateResource dataProject, TemplateResource outputProject,
        AsyncCallback asyncCallback, long getTemplateInfoStartTime) {
        this.materialIds = materialIds;
        this.params = params;
        this.dataProject = dataProject;
        this.outputProject = outputProject;
        this.startTime = getTemplateInfoStartTime;
    }

    @Override
    public final void run() {
        // Counts ids whose stored path is non-empty, so a duplicate id in the list is counted each
        // time it appears.
        int i = 0;
        MaterialsCutStore store = new MaterialsCutStore();
        for (String s : materialIds) {
            if (!TextUtils.isEmpty(store.fetchMaterialsCutContent(s).y)) {
                i++;
            }
        }
        NumberFormat format = NumberFormat.getInstance();
        // With no fraction digits the value is rounded, e.g. 2 of 3 ids gives 66.66…, which is
        // formatted as "67".
        format.setMaximumFractionDigits(0);
        int j;
        // An empty id list counts as 100 percent, which avoids a 0/0 division.
        if (materialIds.size() == 0) {
            j = 100;
        } else {
            String k = format.format((float) i / (float) materialIds.size() * 100);
            // The formatted text is parsed back to an int and clamped to 0..100, so the posted
            // value is always a valid percentage.
            j = !TextUtils.isEmpty(k) ? Integer.parseInt(k) : 100;
            if (j < 0) {
                j = 0;
            } else if (j > 100) {
                j = 100;
            }
        }
        DownloadParams downloadParams = (DownloadParams) params;
        VideoModulePickFragment.b pickCallback = (VideoModulePickFragment.b) downloadParams.pickTarget;
        // The percentage is handed over by posting a_2 through the fragment rather than being
        // applied directly on the timer thread.
        pickCallback.this$0.B0.post(new com.huawei.hms.videoeditor.ui.template.module.a_2(pickCallback, j));
        // Looks each id up again rather than comparing i with the list size; an empty list also
        // counts as fully downloaded.
        if (isAllDownloaded()) {
            try {
                // applyMaterialPaths changes dataProject's TrackItem in place and returns it, so
                // both resources end up sharing one TrackItem.
                TrackItem project = MaterialPathUpdater.applyMaterialPaths(materialIds, dataProject.project);
                outputProject.project = project;
                TemplateRepository.collectAssets(outputProject);
                LogUtils.logWarning("downloadResource success");
                TemplateRepository.finishTemplateLoad(downloadParams.repository, downloadParams.projectDir,
                    downloadParams.pickTarget, downloadParams.startTime);
            } catch (RuntimeException e) {
                // A runtime failure while applying paths or finishing is only logged, and the task
                // still cancels below, so it is not retried.
                LogUtils.logInfo(e.getMessage());
            }
            cancel();
        } else {
            long time = System.currentTimeMillis() - startTime;
            // 30000 ms is the limit, e.g. a task started at 0 that runs at 30001 with files still
            // missing fails the load.
            if (time > 30000) {
                LogUtils.logInfo("download resource timeout.");
                new MaterialsException(4);
                ((VideoModulePickFragment.b) downloadParams.pickTarget).a();
                TemplateCallEvent.report(downloadParams.projectDir, downloadParams.startTime, false);
                cancel();
            }
            LogUtils.logWarning("resource is loading.");
        }
    }

    /**
     * Returns false at the first id that has no stored path and true for an empty list.
     */
    private boolean isAllDownloaded() {
        MaterialsCutStore store = new MaterialsCutStore();
        for (String s : materialIds) {
            if (TextUtils.isEmpty(store.fetchMaterialsCutContent(s).y)) {
                return false;
            }
        }
        return true;
    }
}
