/*
 * Runs once an export recorder's encoding is done and its finish latch opens. It stops and
 * releases the muxer and video encoder under the recorder's encoder lock, closes the audio
 * encoder, then drives the multi-task export listener. Finished tasks are counted under the
 * exporter's lock, and while the count is below the exporter's task total, a finish schedules
 * another export job and returns. The finish that completes the count merges the temp directory's
 * segment files into the output path when more than one task ran, raises progress to 95 and then
 * 100 percent, and registers the file with the media store. A merge code of -1 means success and a
 * non-negative code means error; the code selects between posting an ExportResult and reporting an
 * export error.
 */
package render2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;
import com.huawei.hms.videoeditor.sdk.HVETimeLine;
import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;
import com.huawei.hms.videoeditor.sdk.engine.audio.HmcAudioEncoder;
import com.huawei.hms.videoeditor.sdk.engine.muxer.HmcMediaMuxer;
import com.huawei.hms.videoeditor.ui.mediaexport.viewmodel.ExportViewModel;
import com.huawei.hms.videoeditor.ui.mediaexport.viewmodel.SettingViewModel;
import app.render4.StopExportTask;
import analytics2.ExportEvent;
import analytics2.MaterialUseEvent;
import result.ExportResult;
import logging.Logger2;
import time.EditorUtils;
import app.util6.LogUtils;
import app.util6.VersionComparator;
import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class RecorderStopTask implements Runnable {
    /**
     * Recorder whose latch, lock, muxer, encoders and config callback this task reads; the muxer
     * and codec fields are nulled after release so later null checks skip them.
     */
    public final ExportRecorder engine;

    public RecorderStopTask(ExportRecorder recorder) {
        this.engine = recorder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ExportRecorder exportRecorder = this.engine;
        // Checked before waiting, so a forced stop neither blocks on the latch nor releases
        // anything here.
        if (exportRecorder.forceStop) {
            return;
        }
        try {
            // Blocks until the latch reaches zero; an interrupt is only logged, and the release
            // below still proceeds.
            exportRecorder.finishLatch.await();
        } catch (InterruptedException unused) {
            LogUtils.logInfo("wait interrupted");
        }
        // Muxer and video codec are released under encoderLock so they are not freed while another
        // holder of the same lock is using them.
        synchronized (this.engine.encoderLock) {
            MediaMuxer mediaMuxer = this.engine.muxer;
            if (mediaMuxer != null) {
                try {
                    // MediaMuxer.stop throws IllegalStateException when the muxer is not in a
                    // started state; that is logged and release still runs so its resources are
                    // freed.
                    mediaMuxer.stop();
                } catch (IllegalStateException unused2) {
                    LogUtils.logError("Failed to stop the muxer");
                }
                this.engine.muxer.release();
                this.engine.muxer = null;
            }
            EncoderConfigurer encoderConfigurer = this.engine.videoCodec;
            if (encoderConfigurer != null) {
                MediaCodec mediaCodec = encoderConfigurer.encoder;
                if (mediaCodec != null) {
                    mediaCodec.release();
                    encoderConfigurer.encoder = null;
                }
                this.engine.videoCodec = null;
            }
        }
        // com.google.common.math.f_2.p("RecorderEngine"): counts the closed encoder in f_2, which stays out.
        HmcAudioEncoder audioEncoder = this.engine.audioEncoder;
        if (audioEncoder != null) {
            audioEncoder.d();
            this.engine.audioEncoder = null;
        }
        // forceStop is read again: a stop set during the wait still lets the resources above be
        // released, but it suppresses every completion step below.
        ExportRecorder.CancelCallback cancelCallback = this.engine.config.callback;
        if (cancelCallback == null || this.engine.forceStop) {
            return;
        }
        // The config callback must be this implementation; its listener and task index drive the
        // shared multi-task bookkeeping.
        com.huawei.hms.videoeditor.sdk.b_2.d_2 taskCallback = (com.huawei.hms.videoeditor.sdk.b_2.d_2) cancelCallback;
        com.huawei.hms.videoeditor.sdk.b_2.b_3 exportListener = taskCallback.a;
        if (exportListener != null) {
            int taskIndex = taskCallback.b;
            com.huawei.hms.videoeditor.sdk.b_2 exporter = exportListener.this$0;
            // The count increment, the task lookup and the comparison with the total happen under
            // one lock, so two tasks finishing together see distinct counts.
            synchronized (exporter.c) {
                exportListener.f.getAndAdd(1);
                LogUtils.logWarning("export task(" + taskIndex + ") finish, success task count: " + exportListener.f.get());
                // Guarded so an index past the end of the list is skipped rather than throwing.
                if (taskIndex < exporter.c.size()) {
                    exportListener.this$0.c.get(taskIndex).k();
                }
                // With a total of 3, the first two finishes see counts 1 and 2, each submit an
                // exportOne job and return; only the third goes on to merge and report.
                if (exportListener.f.get() < exportListener.this$0.b) {
                    LogUtils.logWarning("export task async after last task finish");
                    com.huawei.hms.videoeditor.sdk.b_2 nextExporter = exportListener.this$0;
                    LogUtils.logWarning("commit one exporting task to thread pool");
                    com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.a("exportOne",
                            new com.huawei.hms.videoeditor.sdk.f_2(nextExporter));
                    return;
                }
            }
            // Progress only moves forward. For example, a duration of 10,000,000 us reports 95 *
            // 10,000,000 / 100 = 9,500,000; multiplying first keeps the percentage exact for
            // integer math.
            if (exportListener.k < 95) {
                exportListener.k = 95;
                com.huawei.hms.videoeditor.sdk.b_2.a_2 progressListener = exportListener.c;
                if (progressListener != null) {
                    long durationUs = exportListener.j;
                    long j = 95 * durationUs / 100L;
                    ((ExportViewModel) progressListener).l(j, durationUs);
                }
            }
            com.huawei.hms.videoeditor.sdk.b_2 mergeExporter = exportListener.this$0;
            int taskCount = mergeExporter.b;
            int compile;
            // A single task's output needs no merge, so the code is -1, success.
            if (taskCount != 1) {
                // merge the exported segment files into the output file
                String tempDir = mergeExporter.j;
                String outputPath = exportListener.a;
                Logger2.logInfo("start Mux");
                File dir = new File(tempDir);
                ArrayList<String> segmentPaths = new ArrayList<>();
                // File.listFiles returns null for a missing or unreadable directory; code 2 then
                // takes the error path below without muxing.
                if (dir.listFiles() == null) {
                    compile = 2;
                } else {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File segment : files) {
                            segment.length();
                            // At most taskCount entries are taken, in whatever order listFiles
                            // returns; a path that fails to canonicalize is logged and skipped, so
                            // fewer paths can reach the muxer.
                            if (segmentPaths.size() >= taskCount) {
                                break;
                            }
                            try {
                                segmentPaths.add(segment.getCanonicalPath());
                            } catch (IOException e) {
                                Logger2.logError("Get File Path Error");
                            }
                        }
                    }
                    // Sorting with the comparator built from tempDir fixes the order in which
                    // segment paths are handed to the muxer.
                    Collections.sort(segmentPaths, new VersionComparator(tempDir));
                    // mkdirs also returns false when the parent already exists, so this log alone
                    // does not mean the directory is missing; muxing proceeds either way.
                    if (!new File(outputPath).getParentFile().mkdirs()) {
                        Logger2.logError("mk Failed");
                    }
                    HmcMediaMuxer muxer = new HmcMediaMuxer();
                    muxer.a(segmentPaths.toArray(new String[0]), outputPath);
                    muxer.b();
                    // After muxing the code is -1, the same value as the single-task path.
                    compile = -1;
                }
            } else {
                compile = -1;
            }
            LogUtils.logWarning("compile finish, merge code: " + compile + " cost " + (System.currentTimeMillis() - exportListener.this$0.i));
            exportListener.this$0.h = true;
            // Passes the full duration for both arguments, the 100 percent counterpart of the 95
            // percent step.
            com.huawei.hms.videoeditor.sdk.b_2.a_2 finishListener = exportListener.c;
            if (finishListener != null) {
                long durationUs = exportListener.j;
                ((ExportViewModel) finishListener).l(durationUs, durationUs);
            }
            String filePath = exportListener.a;
            int width = exportListener.h;
            int height = exportListener.i;
            long durationUs = exportListener.j;
            // register the exported video with the media store
            Uri notifyVideoFile = null;
            if (StringUtils2.isEmpty(filePath)) {
                LogUtils.logInfo("filePath is Null");
            } else {
                File file = new File(filePath);
                if (file.exists()) {
                    try {
                        ContentValues values = SettingViewModel.createMediaValues(file, width, height, durationUs);
                        ContentResolver contentResolver = HVEEditorLibraryApplication.c.getContentResolver();
                        if (contentResolver != null) {
                            // The insert adds a media store row built from the file, size and
                            // duration; the scan broadcast then asks the scanner to index the same
                            // file.
                            notifyVideoFile = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(file));
                            HVEEditorLibraryApplication.c.sendBroadcast(intent);
                        }
                    } catch (IOException | IllegalArgumentException e) {
                        LogUtils.logInfo(EditorUtils.newStringBuilder("Notify video file Failed ").append(e.getMessage()).toString());
                        // On failure the scan broadcast is still sent, so the file can be indexed
                        // without the inserted row.
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file));
                        HVEEditorLibraryApplication.c.sendBroadcast(intent);
                    }
                } else {
                    LogUtils.logInfo("file is not exits");
                }
            }
            // If this reference yields no editor, none of the result reporting or cleanup below
            // runs, so no ExportResult is posted.
            HuaweiVideoEditor huaweiVideoEditor = exportListener.b.get();
            if (huaweiVideoEditor != null) {
                String editorId = huaweiVideoEditor.c;
                ExportEvent exportEvent = null;
                // An empty editor id skips the event lookup; an id with no registered event also
                // leaves it null, which skips only the analytics report.
                if (!TextUtils.isEmpty(editorId)) {
                    EditorUtils.logDebugString("WelmerioEvent10002::getInstance ", editorId);
                    exportEvent = (ExportEvent) ExportEvent.INSTANCES.get(editorId);
                }
                // A non-negative code, such as 2 from an unreadable temp dir, is an error: the
                // event stores it as resultCode and the view model receives the code with the text
                // Export Error.
                if (compile >= 0) {
                    if (exportEvent != null) {
                        exportEvent.resultCode = String.valueOf(compile);
                        exportEvent.reportResult(exportListener.e, exportListener.d, false, huaweiVideoEditor);
                    }
                    com.huawei.hms.videoeditor.sdk.b_2.a_2 errorListener = exportListener.c;
                    if (errorListener != null) {
                        ((ExportViewModel) errorListener).k(compile, "Export Error");
                    }
                } else {
                    if (exportEvent != null) {
                        exportEvent.reportResult(exportListener.e, exportListener.d, true, huaweiVideoEditor);
                    }
                    com.huawei.hms.videoeditor.sdk.b_2.a_2 resultListener = exportListener.c;
                    if (resultListener != null) {
                        String exportedPath = exportListener.a;
                        ExportViewModel exportViewModel = (ExportViewModel) resultListener;
                        Logger2.logDebug("onCompileFinished");
                        // isExporting is cleared before the result goes out; postValue is used
                        // because this runs on a worker thread, and LiveData delivers the value on
                        // the main thread.
                        exportViewModel.isExporting = false;
                        exportViewModel.resultLiveData.postValue(new ExportResult(notifyVideoFile, exportedPath));
                    }
                }
                com.huawei.hms.videoeditor.sdk.b_2 stoppedExporter = exportListener.this$0;
                LogUtils.logWarning("stop video export");
                // Cleanup follows either outcome: the exporter's list is cleared and a
                // StopExportTask for that exporter is submitted to the thread pool before the
                // editor and timeline are updated.
                stoppedExporter.f.clear();
                com.huawei.hms.videoeditor.sdk.thread.e_2.b_2.a.b(new StopExportTask(stoppedExporter));
                huaweiVideoEditor.i(false);
                HVETimeLine timeLine = huaweiVideoEditor.r();
                if (timeLine != null) {
                    timeLine.x = timeLine.K;
                }
                // Material usage is reported last, for both success and error.
                MaterialUseEvent.report(huaweiVideoEditor, exportListener.d, true);
            }
        }
    }
}
