/*
 * A process-wide singleton, created lazily by the holder class. Callers set the editor and read it
 * back. The timeline and the main lane are not stored; they are looked up from the editor on every
 * call, so both lookups give null while no editor is set.
 */
package editor;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.lane.c_2;

/**
 * The editor the editing screens share: the open HuaweiVideoEditor and, through it, its timeline.
 */
public final class EditorManager {
    private HuaweiVideoEditor editor;

    public static final class EditorHolder {
        public static final EditorManager INSTANCE = new EditorManager();
    }

    public static EditorManager getInstance() {
        return EditorHolder.INSTANCE;
    }

    public HuaweiVideoEditor getEditor() {
        return editor;
    }

    public void setEditor(HuaweiVideoEditor editor) {
        this.editor = editor;
    }

    /** The open editor's timeline, or null while no editor is open. */
    public HVETimeLine getTimeLine() {
        return editor == null ? null : editor.r();
    }

    /** The timeline's main video lane, null without a timeline. */
    public c_2 getVideoLane() {
        HVETimeLine timeLine = getTimeLine();
        return timeLine == null ? null : timeLine.u(0);
    }
}
