// Stand-in for the video-editor UI kit's export setting row (not in the tree): its seek bar and the
// number of steps it offers.
package com.huawei.hms.videoeditor.ui.mediaexport.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class ItemVideoRegulatorView extends FrameLayout {
    public final SeekBar seekBar;
    public int maxProgress;

    public ItemVideoRegulatorView(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        addView(seekBar);
    }

    public int getMaxProgress() {
        // Returns the field as set, not seekBar.getMax().
        return maxProgress;
    }
}
