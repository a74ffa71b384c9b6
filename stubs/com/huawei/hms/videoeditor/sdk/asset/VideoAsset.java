// Stands in for the video-editor SDK core's audio clip com.huawei.hms.videoeditor.sdk.asset.VideoAsset
// (not in the tree, not served): a sound on an audio lane, draft type 101, with its volume keyframes
// (times in its source), its fade-in and fade-out lengths (totalFrames, endFrames, ms) and the part of
// it that is played (clip start and end, crop range).
package com.huawei.hms.videoeditor.sdk.asset;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VideoAsset extends HVEAsset {
    public ArrayList<Long> keyFrames = new ArrayList<>();
    public int totalFrames;
    public int endFrames;
    public int clipStart;
    public int clipEnd;
    public int cropStart;
    public int cropEnd;
    public long keyframeBase;

    public VideoAsset(String path, WeakReference<HuaweiVideoEditor> editorRef) {
        super(path, editorRef);
    }

    @Override
    protected int draftType() {
        return 101;
    }

    @Override
    public VideoAsset copy() {
        VideoAsset copy = copyInto(new VideoAsset(path, editorRef));
        copy.keyFrames = new ArrayList<>(keyFrames);
        copy.totalFrames = totalFrames;
        copy.endFrames = endFrames;
        copy.clipStart = clipStart;
        copy.clipEnd = clipEnd;
        copy.keyframeBase = keyframeBase;
        return copy;
    }

    /** Drops the keyframes from the time (in its source) on. */
    public void appendKeyframe(long sourceTime) {
        keyFrames.removeIf(time -> time > sourceTime);
    }

    public void setClipStart(int ms) {
        clipStart = ms;
    }

    public void setClipEnd(int ms) {
        clipEnd = ms;
    }

    public void setCropRange(int start, int end) {
        cropStart = start;
        cropEnd = end;
    }

    /** The source time its keyframes count from. */
    public void setKeyframeBase(long sourceTime) {
        keyframeBase = sourceTime;
    }

    @Override
    public HVEAssetType getType() {
        return HVEAssetType.AUDIO;
    }
}
