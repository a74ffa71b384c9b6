// Stands in for the audio-editor UI kit's play button (not in the tree): whether it is enabled
// (`D`), whether it plays (`F`, which `a()` turns over) and the listener told so (`n`, an `a_2`).
package com.huawei.hms.audioeditor.ui.editor.clip;

public class DefaultPlayControlView {
    public boolean D;
    public boolean F;
    public Object n;

    public void a() {
        F = !F;
    }
}
