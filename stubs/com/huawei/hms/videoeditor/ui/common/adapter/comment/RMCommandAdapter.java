// Stand-in for the video-editor UI kit's list adapter (not in the tree): only its item callback a_2.
package com.huawei.hms.videoeditor.ui.common.adapter.comment;

public class RMCommandAdapter {
    public interface a_2 {
        void e(int position);

        void f(int position, int resourceId);

        void g();
    }
}
