// Stands in for the video-editor SDK core's animation bean (not in the tree, not served): the
// script binding an effect folder's animation runs on, and the folder (d.a).
package com.huawei.hms.videoeditor.sdk.bean;

import app.render.ScriptBinding;

public final class b_2 {
    private final ScriptBinding binding;
    public final a_2 d = new a_2();

    public b_2(ScriptBinding binding) {
        this.binding = binding;
    }

    public static final class a_2 {
        public String a;
    }
}
