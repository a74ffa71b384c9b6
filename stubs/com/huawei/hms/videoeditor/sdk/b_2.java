// Stands in for the video-editor SDK core's export session com.huawei.hms.videoeditor.sdk.b_2 (not in
// the tree, not served): the parts of one export (c_2), the editors that draw them, the listener
// that adds up the parts' progress and ends the export (b_3), and each part's callback (d_2).
package com.huawei.hms.videoeditor.sdk;

import com.huawei.hms.videoeditor.sdk.bean.HVEVideoProperty;
import com.huawei.hms.videoeditor.sdk.export.ExportErrorHandler;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import render2.ExportRecorder;
import timeline.model.ProjectData;

public class b_2 {
    /** Told of an export's progress (l: done of total) and of its failure (k: type, message). */
    public interface a_2 {
        void l(long progress, long duration);

        void k(int type, String message);
    }

    /** Threads, parts. */
    public int a = 1;
    public int b = 1;
    /** Each part's editor, by part index. */
    public final List<HuaweiVideoEditor> c = new ArrayList<>();
    public b_3 d;
    /** The export editor, opened on the project. */
    public HuaweiVideoEditor e;
    /** The parts not started yet. */
    public ArrayBlockingQueue<c_2> f = new ArrayBlockingQueue<>(1);
    /** Set once the session has ended; a used session is not run again. */
    public volatile boolean h;
    /** When the export started (ms). */
    public long i;
    /** The folder of the parts' files. */
    public String j;
    /** Opened once the preview has let go of its resources. */
    public CountDownLatch k = new CountDownLatch(0);

    /** An editor opened on the project to export: it holds the editor's lanes. */
    public static HuaweiVideoEditor a(HuaweiVideoEditor editor, ProjectData projectData) {
        HuaweiVideoEditor exportEditor = new HuaweiVideoEditor();
        exportEditor.t = projectData.projectId;
        exportEditor.D = editor.D;
        exportEditor.r().copyFrom(editor.r());
        return exportEditor;
    }

    /** Makes the folder of the output file. */
    public static void b(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            android.util.Log.w("b_2", "can't make " + parent);
        }
    }

    /**
     * One export's listener: the output (a), its editor (b), who is told (c), when it started (d,
     * epoch ms), the settings (e).
     */
    public final class b_3 {
        public final b_2 this$0 = b_2.this;
        public final String a;
        public final WeakReference<HuaweiVideoEditor> b;
        public final a_2 c;
        public final long d = System.currentTimeMillis();
        public final HVEVideoProperty e;
        /** Parts done. */
        public final AtomicInteger f = new AtomicInteger();
        /** Output width and height. */
        public final int h;
        public final int i;
        /** The export's duration (ms). */
        public long j;
        /** The percent told last. */
        public volatile int k;
        private final Map<Integer, Long> partProgress = new ConcurrentHashMap<>();
        private volatile boolean failed;

        public b_3(HuaweiVideoEditor editor, a_2 listener, String path, HVEVideoProperty property) {
            a = path;
            b = new WeakReference<>(editor);
            c = listener;
            e = property;
            h = property.a;
            // The export's event waits, under the editor's id, for the export's end.
            analytics2.ExportEvent.INSTANCES.put(editor.c, new analytics2.ExportEvent());
            i = property.b;
        }

        /**
         * A part has reached timeMs of its own length: the parts' sum is told while it stays
         * under 95%, the rest being the joining of the parts.
         */
        void progress(int index, long timeMs) {
            partProgress.put(index, timeMs);
            long done = 0;
            for (long partDone : partProgress.values()) {
                done += partDone;
            }
            if (j <= 0 || failed) {
                return;
            }
            int percent = (int) (done * 100 / j);
            if (percent > k && percent < 95) {
                k = percent;
                if (c != null) {
                    c.l(done, j);
                }
            }
        }

        /** A part failed: every part stops, and the failure is told once. */
        void fail(int type, String message) {
            synchronized (this) {
                if (failed) {
                    return;
                }
                failed = true;
            }
            b_2.this.h = true;
            synchronized (c()) {
                for (HuaweiVideoEditor partEditor : c()) {
                    if (partEditor == null) {
                        continue;
                    }
                    partEditor.g.a = HuaweiVideoEditor.j_2.STOP;
                    ExportRecorder recorder = partEditor.A;
                    if (recorder != null) {
                        recorder.interrupt();
                    }
                }
            }
            b_2.this.f.clear();
            if (c != null) {
                c.k(type, message);
            }
        }

        private List<HuaweiVideoEditor> c() {
            return b_2.this.c;
        }
    }

    /** One part: its index (a), the settings (b), the project (c), its callback (d). */
    public static final class c_2 {
        public final int a;
        public final HVEVideoProperty b;
        public final ProjectData c;
        public final d_2 d;
        /** Start and end (ms) on the timeline, the part's file, the canvas width and height. */
        public long e;
        public long f;
        public String g;
        public int h;
        public int i;

        public c_2(int index, HVEVideoProperty property, ProjectData projectData, d_2 callback) {
            a = index;
            b = property;
            c = projectData;
            d = callback;
        }
    }

    /** A part's recorder callback: its progress and its failure go to the listener. */
    public static final class d_2 implements ExportRecorder.CancelCallback, ExportErrorHandler {
        public final b_3 a;
        public final int b;

        public d_2(b_3 listener, int index) {
            a = listener;
            b = index;
        }

        @Override
        public void onProgress(long timeUs) {
            a.progress(b, timeUs / 1000L);
        }

        /** The part failed: type 1 interrupted, 2 an encoder or decoder error. */
        public void a(int type, String message) {
            a.fail(type, message);
        }

        @Override
        public void onExportError(int type, String message) {
            a(type, message);
        }
    }
}
