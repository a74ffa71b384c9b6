// Stand-in for the audio-editor UI kit's export screen (not in the tree): the saved file's path
// (L) and the folder shown as /sdcard (X), the clip exported (S), its time labels (y, z), progress
// bar (x), player (H) and saving dialog (T).
package com.huawei.hms.audioeditor.ui.editor.export;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.TextView;

import audio.AudioClip;

public class AudioExportActivity extends Activity {
    public String L;
    public String X;
    public AudioClip S;
    public TextView y;
    public TextView z;
    public ProgressBar x;
    public MediaPlayer H;
    public Dialog T;
}
