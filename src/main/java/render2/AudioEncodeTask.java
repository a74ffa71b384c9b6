package render2;

import com.huawei.hms.videoeditor.sdk.export.ExportErrorHandler;

import time.EditorUtils;

/**
 * Runnable that runs the audio encoding of an ExportRecorder.
 * On IllegalStateException:
 *   - If the recorder was not stopped, reports the error to the
 *     cancel callback with type=2.
 *   - Marks audio as finished, interrupts the recorder, and releases the audio encoder.
 * Finally logs the encoded byte count and duration.
 */
public final class AudioEncodeTask implements Runnable {

    public final ExportRecorder encoder;

    public AudioEncodeTask(ExportRecorder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        ExportRecorder exporter = this.encoder;
        try {
            // Only IllegalStateException is handled here. Any other exception propagates, and the
            // stats log below is skipped.
            ExportRecorder.readAndWriteAudio(exporter);
        } catch (IllegalStateException e) {
            // The error is reported only when the recorder wasn't stopped. The cleanup below runs
            // either way.
            if (!exporter.forceStop) {
                ExportRecorder.CancelCallback callback = exporter.config.callback;
                if (callback != null) {
                    String errorMsg = e.getMessage();
                    ((ExportErrorHandler) callback).onExportError(2, errorMsg);
                }
            }
            exporter.audioFinished = true;
            exporter.interrupt();
            if (exporter.audioEncoder != null) {
                exporter.audioEncoder.d();
                exporter.audioEncoder = null;
            }
        }
        StringBuilder sb = EditorUtils.createBuilder("STATS_AUDIO encoded pcm bytes: ");
        sb.append(exporter.totalBytes).append(", durationUs: ");
        EditorUtils.logDebugBuilderLong(sb, exporter.lastAudioPts);
    }


}
