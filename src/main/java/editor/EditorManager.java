package editor;

import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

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
}
