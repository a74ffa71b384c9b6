/*
 * Carries the repository, the extracted project folder, the pick callback and the load start time
 * that DownloadPollTask hands to TemplateRepository.finishTemplateLoad once every material is
 * present.
 */
package app.template;

import com.huawei.hms.videoeditor.ui.template.module.VideoModulePickFragment;

public final class DownloadParams implements DownloadTaskParams {
    public final TemplateRepository repository;
    public final String projectDir;
    public final TemplatePickTarget pickTarget;
    public final long startTime;

    /**
     * The fragment callback is stored as the pick target; DownloadPollTask casts it back to
     * VideoModulePickFragment.b.
     */
    public DownloadParams(TemplateRepository repository, String extractDir, VideoModulePickFragment.b callback, long startTime) {
        this.repository = repository;
        this.projectDir = extractDir;
        this.pickTarget = callback;
        this.startTime = startTime;
    }
}
