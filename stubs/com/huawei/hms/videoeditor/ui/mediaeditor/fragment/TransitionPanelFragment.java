// Stands in for the video-editor UI kit's transition panel (not in the tree): its materials `Q`,
// the chosen one `M`, whether one is to be applied on leaving (`g0`), applying one (`H`, which keeps
// it) and the editor's model `G` (`y`, `M`, `w`: the preview's refresh steps, nothing to do here).
package com.huawei.hms.videoeditor.ui.mediaeditor.fragment;

import java.util.ArrayList;
import java.util.List;

import app.materials.MaterialItem;
import com.huawei.hms.videoeditor.ui.common.BaseFragment;

public class TransitionPanelFragment extends BaseFragment {
    public boolean g0;
    public List<Object> Q = new ArrayList<>();
    public int M;
    public MaterialItem applied;
    public final Model G = new Model();

    public void H(MaterialItem item, boolean preview) {
        applied = item;
    }

    public static class Model {
        public void y() {
        }

        public void M() {
        }

        public void w() {
        }
    }
}
