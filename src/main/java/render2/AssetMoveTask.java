/*
 * Copies one project's asset folders, named by fileName, into folders named after the target
 * item's key. It then rewrites the project's references to the new name and saves the project.
 * run() checks five ProjectManager base directories in turn and copies each folder that exists;
 * the source folders are not removed here. Only when the project folder exists does it also delete
 * the copied project JSON, replace fileName with the key in the head segment's frame tags and in
 * the non-null metadata values, and save moveTarget through projectStore.
 */
package render2;

import android.text.TextUtils;

import app.util6.LogUtils;
import time.EditorUtils;
import timeline.model.Segment;
import timeline.model.TimelineTrack;
import timeline.model.TrackItem;
import timeline.model.WordAsset;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AssetMoveTask implements Runnable {
    /**
     * Name of the source folders, and also the text replaced in tags and metadata.
     */
    public final String fileName;
    /**
     * Its key names the destination folders, and its track holds the references rewritten after
     * the copy.
     */
    public final TrackItem moveTarget;

    public AssetMoveTask(String key, TrackItem track) {
        this.fileName = key;
        this.moveTarget = track;
    }

    @Override
    public void run() {
        if (EditorUtils.isDirectoryExists(ProjectManager.contentFaceDir + File.separator + fileName)) {
            EditorUtils.copyFolder(ProjectManager.contentFaceDir + File.separator + fileName,
                    new StringBuilder().append(ProjectManager.contentFaceDir).append(File.separator)
                            .append(moveTarget.key)
                            .toString());
        }

        if (EditorUtils.isDirectoryExists(ProjectManager.daldaViaDir + File.separator + fileName)) {
            EditorUtils.copyFolder(ProjectManager.daldaViaDir + File.separator + fileName,
                    new StringBuilder().append(ProjectManager.daldaViaDir).append(File.separator)
                            .append(moveTarget.key)
                            .toString());
        }

        if (EditorUtils.isDirectoryExists(ProjectManager.waterWalkingDir + File.separator + fileName)) {
            EditorUtils.copyFolder(ProjectManager.waterWalkingDir + File.separator + fileName,
                    new StringBuilder().append(ProjectManager.waterWalkingDir).append(File.separator)
                            .append(moveTarget.key)
                            .toString());
        }

        if (EditorUtils.isDirectoryExists(ProjectManager.aiCloudDir + File.separator + fileName)) {
            EditorUtils.copyFolder(ProjectManager.aiCloudDir + File.separator + fileName,
                    new StringBuilder().append(ProjectManager.aiCloudDir).append(File.separator)
                            .append(moveTarget.key)
                            .toString());
        }

        if (EditorUtils.isDirectoryExists(ProjectManager.projectDir + File.separator + fileName)) {
            EditorUtils.copyFolder(ProjectManager.projectDir + File.separator + fileName,
                    new StringBuilder().append(ProjectManager.projectDir).append(File.separator)
                            .append(moveTarget.key)
                            .toString());
            // 删除复制到新文件夹中的旧工程文件
            String destFile = EditorUtils.appendValue(new StringBuilder().append(ProjectManager.projectDir).append(File.separator)
                    .append(moveTarget.key).append(File.separator), fileName, ".json");
            // The path is built from the new folder, fileName and ".json", which points at the old
            // project file carried over by the copy. A failed delete is only logged.
            if (!TextUtils.isEmpty(destFile)) {
                File file = new File(destFile);
                if (file.exists() && !file.delete()) {
                    LogUtils.logError("delete file failed");
                }
            }
            // 修改资源完成后并重新保存
            TimelineTrack track = moveTarget.track;
            // A missing track, or an empty frame list, returns here without saving; a null head
            // segment only skips the tag rewrite.
            if (track == null) return;
            Segment segment = track.headSegment;
            if (segment != null) {
                CopyOnWriteArrayList<WordAsset> frames = segment.frames;
                if (EditorUtils.isNullOrEmpty(frames)) return;
                for(WordAsset asset : frames){
                    // replace swaps every occurrence, so the tag "a/old/x" with fileName "old" and
                    // key "new" becomes "a/new/x".
                    if(asset.tag != null && asset.tag.contains(fileName)){
                        asset.tag = asset.tag.replace(fileName, moveTarget.key);
                    }
                }
            }
            HashMap<String, String> map = track.metadata;
            // Both branches save the project; a null or empty map only skips the rewrite.
            if (map == null || map.isEmpty()){
                ProjectManager.InstanceHolder.INSTANCE.projectStore.saveProject(moveTarget);
            } else {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String tag = entry.getValue();
                    if (tag == null) continue;
                    tag = tag.replace(fileName, moveTarget.key);
                    // Putting a new value for a key already in the map is not a structural change,
                    // so it does not disturb the ongoing entrySet iteration.
                    map.put(entry.getKey(), tag);
                }
                ProjectManager.InstanceHolder.INSTANCE.projectStore.saveProject(moveTarget);
            }
        }
    }
}
