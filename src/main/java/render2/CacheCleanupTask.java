/*
 * Deletes a name's leftover directories under four ProjectManager roots, but only when the project
 * store cannot load a project by that name. Each root is checked on its own, so a missing
 * directory under one root does not stop deletion under the others.
 */
package render2;

import java.io.File;

import time.EditorUtils;

public final class CacheCleanupTask implements Runnable {
    public final String fileName;

    @Override
    public final void run() {
        // A non-null load means the project still exists, so all of its directories are kept.
        if (ProjectManager.InstanceHolder.INSTANCE.projectStore.loadProject(this.fileName) != null) {
            return;
        }
        // Each path is a root joined to the name with the platform separator, e.g. root/abc for
        // the name abc.
        String contentFacePath = ProjectManager.contentFaceDir + File.separator + this.fileName;
        if (EditorUtils.isDirectoryExists(contentFacePath)) {
            EditorUtils.deleteRecursively(new File(ProjectManager.contentFaceDir + File.separator + this.fileName));
        }
        String daldaViaPath = ProjectManager.daldaViaDir + File.separator + this.fileName;
        if (EditorUtils.isDirectoryExists(daldaViaPath)) {
            EditorUtils.deleteRecursively(new File(ProjectManager.daldaViaDir + File.separator + this.fileName));
        }
        String waterWalkingPath = ProjectManager.waterWalkingDir + File.separator + this.fileName;
        if (EditorUtils.isDirectoryExists(waterWalkingPath)) {
            EditorUtils.deleteRecursively(new File(ProjectManager.waterWalkingDir + File.separator + this.fileName));
        }
        String aiCloudPath = ProjectManager.aiCloudDir + File.separator + this.fileName;
        if (EditorUtils.isDirectoryExists(aiCloudPath)) {
            EditorUtils.deleteRecursively(new File(ProjectManager.aiCloudDir + File.separator + this.fileName));
        }
    }

    public CacheCleanupTask(String name) {
        this.fileName = name;
    }
}
