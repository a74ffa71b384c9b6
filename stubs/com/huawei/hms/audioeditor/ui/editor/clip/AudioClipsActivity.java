// Stand-in for the audio-editor UI kit's editing screen (not in the tree): a screen that back
// leaves.
package com.huawei.hms.audioeditor.ui.editor.clip;

import androidx.fragment.app.FragmentActivity;

public class AudioClipsActivity extends FragmentActivity {
}
