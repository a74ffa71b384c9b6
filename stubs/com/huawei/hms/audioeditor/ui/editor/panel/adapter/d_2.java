// Stand-in for the audio editor UI kit's panel list adapter (not in the tree): only the item
// listener A that its rows' click listeners call with their position.
package com.huawei.hms.audioeditor.ui.editor.panel.adapter;

public class d_2 {
    public a_2 A;

    public interface a_2 {
        void a(int position);
    }
}
