// Stand-in for the audio editor UI kit's panel list adapter (not in the tree): the item listener A
// that its rows' click listeners call with their position (and the item's index), and x, the
// materials (by content id) that are downloading.
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

import java.util.HashMap;
import java.util.Map;

public class d_2 {
    public a_2 A;
    public final Map<String, Object> x = new HashMap<>();

    public interface a_2 {
        void a(int position);

        void a(int position, int index);
    }
}
