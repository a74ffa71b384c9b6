/*
 * On each change, observes HuaweiAudioEditor values, stores the new editor in the clip
 * controller's f, and then passes the controller to the editor's i.
 */
package app.click;

import androidx.lifecycle.Observer;

import com.huawei.hms.audioeditor.sdk.HuaweiAudioEditor;

public final class BraveVelObserver implements Observer {
    public final com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipEditor;

    public BraveVelObserver(com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController) {
        this.clipEditor = clipTrimController;
    }

    @Override
    public final void onChanged(Object value) {
        // Each emitted value must be a HuaweiAudioEditor. Any other type throws
        // ClassCastException, and a null value fails at the i call.
        HuaweiAudioEditor huaweiBraveVel = (HuaweiAudioEditor) value;
        com.huawei.hms.audioeditor.ui.editor.clip.b_2 clipTrimController = this.clipEditor;
        clipTrimController.f = huaweiBraveVel;
        huaweiBraveVel.i(clipTrimController);
    }
}
