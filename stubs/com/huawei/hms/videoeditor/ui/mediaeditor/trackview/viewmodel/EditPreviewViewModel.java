// Stand-in for the video-editor UI kit's preview model (not in the tree): it holds whether the
// graffiti palette is open (H) and the last graffiti setting handed to it (G); the asset selected (r);
// a clip's reversal percent (Y) and the state it posts (E: 2 while reversing), and the reversal's callback.
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.asset.HVEAsset;
import com.huawei.hms.videoeditor.ui.mediaeditor.graffiti.GraffitiInfo;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import editor.EditorManager;

public class EditPreviewViewModel {
    public boolean paletteOpen;
    public GraffitiInfo graffitiInfo;

    public void G(GraffitiInfo info) {
        // Only keeps the setting; no brush or canvas changes.
        graffitiInfo = info;
    }

    public void H(boolean open) {
        paletteOpen = open;
    }

    public HVEAsset selectedAsset;

    public HVEAsset r() {
        return selectedAsset;
    }

    public int Y;
    public final MutableLiveData<Integer> E = new MutableLiveData<>();

    /** Told how a clip's reversal ended. */
    public interface Callback {
        void onFailure();

        void onReverseSuccess();

        void onReverseCancelled();
    }

    /** The model's reversal callback: it counts the outcomes. */
    public class c implements Callback {
        public final EditPreviewViewModel this$0 = EditPreviewViewModel.this;
        public int failures;
        public int successes;
        public int cancels;

        @Override
        public void onFailure() {
            // Each outcome only bumps a counter; nothing is undone or refreshed.
            failures++;
        }

        @Override
        public void onReverseSuccess() {
            successes++;
        }

        @Override
        public void onReverseCancelled() {
            cancels++;
        }
    }

    /** Redraws the tracks after a clip changed: nothing is drawn here. */
    public void M() {
    }

    /** Refreshes the menu after a clip changed: no menu here. */
    public void y() {
    }


  /** The asset the canvas panel works on: the one selected. */
  public HVEAsset p() {
    return selectedAsset;
  }

  /** The timeline of the editor open now, null with none. */
  public static HVETimeLine t() {
    com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor editor = EditorManager.EditorHolder.INSTANCE.getEditor();
    return editor == null ? null : editor.r();
  }
}
