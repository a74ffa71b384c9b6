/*
 * Copies each emitted Long into the clip controller's h field after unboxing it, so a null
 * emission throws NullPointerException.
 */
package app.click;

import androidx.lifecycle.Observer;

public final class PlayPositionObserver implements Observer {
    public final com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipEditor;

    public PlayPositionObserver(com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController) {
        this.clipEditor = clipTrimController;
    }

    @Override
    public final void onChanged(Object value) {
        this.clipEditor.h = ((Long) value).longValue();
    }
}
