/*
 * Starts video highlight analysis as a background task and bridges completion callbacks to
 * AnalyzeCallback. analyzeVideo stops early on an empty path and also needs the session's detector
 * to be non-null. It wraps the caller's HighlightTarget and the start time in an
 * AiSelectionCallback, which becomes both the success and the failure listener of a background
 * DetectFromRemoteTask. CallbackAdapter turns DoneCallback results into AnalyzeCallback success or
 * error 20120, and does nothing when no callback was given.
 */
package app.filter;

import com.welsalia.common.StringUtils2;

import java.util.HashMap;

import ai.effects.AiSelectionCallback;
import ai.effects.AiSelectionSession;
import highlight.HighlightTarget;
import app.task2.Tasks;
import app.tasks.TaskImpl;
import app.util6.LogUtils;
import media.frame.DoneCallback;
import videoselection.DetectFromRemoteTask;
import videoselection.LongSuccessListener;
import videoselection.ModelFailureListener;
import videoselection.VideoSelectionAnalyzer;

public final class VideoAnalyzeManager {
    public final AiSelectionSession analyzer = new AiSelectionSession();

    public final void analyzeVideo(String str, HighlightTarget selectionCallback) {
        // Stays true unless the background task is started, so each later early exit reports the
        // elapsed time.
        boolean failed = true;
        // An empty path returns here without any elapsed-time report.
        if (StringUtils2.isEmpty(str)) {
            LogUtils.logInfo("Illegal argument.");
            return;
        }
        AiSelectionSession aiSelectionSession = this.analyzer;
        long currentTimeMillis = System.currentTimeMillis();
        if (str.isEmpty()) {
            LogUtils.logInfo("videoPath is null");
        } else if (aiSelectionSession.detector == null) {
            LogUtils.logInfo("Video selection analyzer is null.");
        } else {
            AiSelectionCallback callback = new AiSelectionCallback(selectionCallback, currentTimeMillis);
            HashMap hashMap = VideoSelectionAnalyzer.instances;
            TaskImpl task = Tasks.callInBackground(new DetectFromRemoteTask(str));
            task.addOnSuccessListener(new LongSuccessListener(callback));
            task.addOnFailureListener(new ModelFailureListener(callback));
            failed = false;
        }
        if (failed) {
            AiSelectionSession.reportElapsed(currentTimeMillis, str);
        }
    }

    public static final class CallbackAdapter implements DoneCallback {
        public final AnalyzeCallback callback;

        public CallbackAdapter(AnalyzeCallback segmentCallback) {
            this.callback = segmentCallback;
        }

        @Override
        public final void onDone() {
            AnalyzeCallback analyzeCallback = this.callback;
            if (analyzeCallback != null) {
                analyzeCallback.onSuccess();
            }
        }

        @Override
        public final void onError(String str) {
            AnalyzeCallback analyzeCallback = this.callback;
            if (analyzeCallback != null) {
                analyzeCallback.onError(20120, str);
            }
        }
    }
}
