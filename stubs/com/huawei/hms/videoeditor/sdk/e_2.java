// Stands in for the video-editor SDK core's task com.huawei.hms.videoeditor.sdk.e_2 (not in the
// tree, not served): before an export, the preview editor pauses and lets go of its resources; the
// session's parts then start.
package com.huawei.hms.videoeditor.sdk;

public final class e_2 implements Runnable {
    public final b_2 a;
    public final HuaweiVideoEditor b;

    public e_2(b_2 session, HuaweiVideoEditor editor) {
        a = session;
        b = editor;
    }

    @Override
    public void run() {
        b.v();
        a.k.countDown();
    }
}
