// Stands in for the audio-editor UI kit's play-button listener (not in the tree): told whether the
// button now plays.
package com.huawei.hms.audioeditor.ui.editor.clip;

public interface a_2 {
    void a(boolean playing);
}
