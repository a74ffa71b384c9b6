// Stand-in for the audio-editor UI kit's list item listener (not in the tree): nothing of it is called.
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

public class g_2 {
}
