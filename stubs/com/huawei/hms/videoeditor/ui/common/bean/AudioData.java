// Stand-in for the video-editor UI kit's AudioData (not in the tree): an audio item of a music
// list; x is its id.
package com.huawei.hms.videoeditor.ui.common.bean;

public class AudioData {
    public Object x;
}
