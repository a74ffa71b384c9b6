// Stand-in for the audio-editor UI kit's list adapter base (not in the tree): nothing of it is called.
package com.huawei.hms.audioeditor.ui.common.adapter.comment;

public class d_2 {
}
