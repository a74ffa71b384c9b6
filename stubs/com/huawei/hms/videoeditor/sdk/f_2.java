// Stands in for the video-editor SDK core's task com.huawei.hms.videoeditor.sdk.f_2 (not in the
// tree, not served): exports the session's next part. An editor is opened on the project for it, its
// recorder is made from the part's settings and prepared, and an export pipeline draws the part's
// frames into it; a recorder that can't be prepared fails the part (type 2).
package com.huawei.hms.videoeditor.sdk;

import java.io.IOException;

import render2.ExportPipeline;
import render2.ExportRecorder;

public final class f_2 implements Runnable {
    /** How long (ms) the video encoder may give nothing before the part fails. */
    private static final long ENCODER_TIMEOUT_MS = 3000L;
    /** One AAC frame: 1024 samples at 44100 Hz (us). */
    private static final long AUDIO_FRAME_US = 1024L * 1000000L / 44100L;

    public final b_2 a;

    public f_2(b_2 session) {
        a = session;
    }

    @Override
    public void run() {
        b_2 session = a;
        try {
            session.k.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        b_2.c_2 task = session.f.poll();
        if (task == null) {
            return;
        }
        HuaweiVideoEditor editor = b_2.a(session.e, task.c);
        synchronized (session.c) {
            while (session.c.size() <= task.a) {
                session.c.add(null);
            }
            session.c.set(task.a, editor);
        }
        ExportRecorder.Builder config = new ExportRecorder.Builder();
        config.outputPath = task.g;
        config.width = task.b.a;
        config.height = task.b.b;
        config.frameRate = task.b.c;
        config.encodeType = task.b.d;
        config.colorMode = task.b.e;
        config.durationUs = (task.f - task.e) * 1000L;
        config.callback = task.d;
        config.timeoutMs = ENCODER_TIMEOUT_MS;
        ExportRecorder recorder = new ExportRecorder();
        recorder.config = config;
        recorder.audioOffsetUs = AUDIO_FRAME_US;
        editor.A = recorder;
        editor.i(true);
        try {
            recorder.prepare();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            editor.k();
            task.d.a(2, e.getMessage());
            return;
        }
        ExportPipeline pipeline = new ExportPipeline(editor, task.e, task.f, task.b.c, 0, task.d);
        editor.K = pipeline;
        pipeline.start3();
    }
}
