// Stands in for the audio-editor UI kit's base screen (not in the tree): its navigation `v`, which
// goes to the screen of an id.
package com.huawei.hms.audioeditor.ui.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public final Navigation v = new Navigation();

    /** The kit's navigation: the id of the screen it went to last. */
    public static class Navigation {
        public int destination;

        public void navigate(int id) {
            destination = id;
        }
    }
}
