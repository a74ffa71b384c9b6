// Stands in for the video-editor UI kit's cancel action of the hair-dyeing progress dialog (a
// merged lambda of the kit, not in the tree): it closes the fragment's dialog.
package androidx.media3.exoplayer.analytics;

import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.HairDyeingFragment;

public final class z_2 implements Runnable {
    private final HairDyeingFragment fragment;

    public z_2(HairDyeingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.H.dismiss();
    }
}
