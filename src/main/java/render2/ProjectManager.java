/*
 * Builds storage directory paths once when the class loads, and creates, loads and saves TrackItem
 * projects through one ProjectSaver per instance. getProject returns the stored project for an id
 * or a freshly built one, while createProject only builds. updateProjectSize refreshes startTime,
 * totals a value over each distinct asset path on the editor's lanes into endTime, and then saves.
 * InstanceHolder supplies a shared instance.
 */
package render2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.sdk.lane.HVELane;
import com.huawei.hms.videoeditor.sdk.util.k_2;

import app.util6.LogUtils;
import analytics.AppContextHolder;
import time.EditorUtils;
import timeline.model.TrackItem;
import video.storage.ProjectSaver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 工程管理类
 */
public final class ProjectManager {
    public static final String contentFaceDir;
    public static final String daldaViaDir;
    public static final String waterWalkingDir;
    public static final String aiCloudDir;
    public static final String projectDir;

    static {
        String separator = File.separator;
        AppContextHolder.getInstance();
        // The four content directories sit under the files directory plus the data prefix;
        // getInstance is called before each read, and its result is not kept.
        contentFaceDir = HVEEditorLibraryApplication.c.getFilesDir() + separator
                + AppContextHolder.getDataDirPrefix() + "content/face";
        AppContextHolder.getInstance();
        daldaViaDir = HVEEditorLibraryApplication.c.getFilesDir() + separator
                + AppContextHolder.getDataDirPrefix() + "content/daldaVia";
        AppContextHolder.getInstance();
        waterWalkingDir = HVEEditorLibraryApplication.c.getFilesDir() + separator
                + AppContextHolder.getDataDirPrefix() + "content/waterWalking";
        AppContextHolder.getInstance();
        aiCloudDir = HVEEditorLibraryApplication.c.getFilesDir() + separator
                + AppContextHolder.getDataDirPrefix() + "content/aicloud/";
        // Unlike the content directories, the project directory uses no data prefix.
        projectDir = EditorUtils.appendToString(
                new StringBuilder().append(HVEEditorLibraryApplication.c.getFilesDir()), separator, "project");
    }

    public final ProjectSaver projectStore;

    public ProjectManager() {
        new WeakReference<>(HVEEditorLibraryApplication.c);
        projectStore = new ProjectSaver();
    }

    /**
     * flag is not used; this builds the same state as the no-argument constructor.
     */
    public ProjectManager(int flag) {
        new WeakReference<>(HVEEditorLibraryApplication.c);
        projectStore = new ProjectSaver();
    }

    public static final class InstanceHolder {
        /**
         * The instance is created when InstanceHolder is first touched, and JVM class
         * initialisation makes that happen once even across threads.
         */
        public static final ProjectManager INSTANCE = new ProjectManager(0);
    }

    /**
     * 创建工程
     *
     * @param projectId 工程id
     * @return 工程
     */
    public static TrackItem createProject(String projectId) {
        // Builds the project in memory only; nothing is saved here.
        LogUtils.logWarning("createNewProject " + projectId);
        final TrackItem project = new TrackItem(projectId);
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        // Names follow yyyyMMdd-HHmmss in local time, so two projects made in the same second
        // share a name. createdAt and startTime read the clock separately and can differ.
        @SuppressLint("SimpleDateFormat") String generateProjectName = new SimpleDateFormat(
                "yyyyMMdd-HHmmss").format(date);
        LogUtils.logWarning("generateProjectName is " + generateProjectName);
        project.sourceFile = generateProjectName;
        project.createdAt = System.currentTimeMillis();
        project.startTime = System.currentTimeMillis();
        return project;
    }

    public final void updateProjectSize(HuaweiVideoEditor hveEditor, TrackItem project) {
        project.startTime = System.currentTimeMillis();
        project.sourceFile = project.sourceFile;

        final List<HVELane> lanes = hveEditor.r().A();
        final ArrayList<String> pathList = new ArrayList<>();
        long projectSize = 0L;

        for (int i = 0; i < lanes.size(); i++) {
            final List<HVEAsset> assets = lanes.get(i).assets;
            // A null asset list stops the scan of every later lane, not just this one.
            if (assets == null) {
                break;
            }
            for (int j = 0; j < assets.size(); j++) {
                final String path = assets.get(j).path;
                // Each path counts once across all lanes. If P appears on two lanes, and k_2.t
                // gives 5 for P and 2 for Q, the total is 7.
                if (!pathList.contains(path)) {
                    projectSize += k_2.t(path);
                    pathList.add(path);
                }
            }
        }
        EditorUtils.logDebugLong("total size ", projectSize);
        project.endTime = projectSize;
        projectStore.saveProject(project);
    }

    public final TrackItem getProject(String projectId) {
        LogUtils.logWarning("getProjectByProjectId " + projectId);
        // A null or empty id gets a random UUID. Neither this new project nor one built for an
        // unknown id is saved.
        if (TextUtils.isEmpty(projectId)) {
            projectId = EditorUtils.randomUuid();
            EditorUtils.logDebugString("createProject projectId ", projectId);
            return createProject(projectId);
        }
        final TrackItem currentProject = projectStore.loadProject(projectId);
        if (currentProject == null) {
            return createProject(projectId);
        }
        return currentProject;
    }
}
