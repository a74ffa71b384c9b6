/*
 * Adapts a possibly null SegmentationCallback so each event is forwarded only when a target
 * exists. On error it forwards the fixed code 20120 with the original message in place of the
 * received code, and then always reports a model-download failure event.
 */
package ai.features;

import ai.effects2.AiApiEvent;
import ai.effects2.VideoEditorErrorEvent;

public final class CallbackWrapper implements SegmentationCallback{
	public final SegmentationCallback callback;

	public CallbackWrapper(SegmentationCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (callback != null) {
			callback.onError(20120, message);
		}
		// Both reports run even when no callback is attached, so the failure is recorded
		// regardless of listeners.
		AiApiEvent.report(false, "AiVelriRa_modelDownload", 0.0, "23920", 1.0, 0.0);
		VideoEditorErrorEvent.reportError("23920");
	}
}
