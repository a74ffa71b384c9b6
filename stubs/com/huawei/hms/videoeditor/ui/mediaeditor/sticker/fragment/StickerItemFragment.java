// Stands in for the video-editor UI kit's sticker list page (not in the tree): the chosen position
// `L` and sticker id `J`, the views `D`, `F`, `G` and the page's model `I`, which keeps the chosen
// sticker (`i`).
package com.huawei.hms.videoeditor.ui.mediaeditor.sticker.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class StickerItemFragment extends Fragment {
    public int L;
    public String J;
    public View D;
    public View F;
    public View G;
    public final Model I = new Model();

    public static class Model {
        public String chosenId;
        public int chosenPosition = -1;

        public void i(String id, int position) {
            chosenId = id;
            chosenPosition = position;
        }
    }
}
