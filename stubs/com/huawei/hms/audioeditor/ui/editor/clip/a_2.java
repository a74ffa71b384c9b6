// Stands in for the audio-editor UI kit's play-control listener (not in the tree): told the play
// state, as `a(playing)` by the play button's click and as `b(playing)` by the panel's.
package com.huawei.hms.audioeditor.ui.editor.clip;

public interface a_2 {
    void a(boolean playing);

    void b(boolean playing);
}
