/*
 * Adds analytics reporting to the base detection listener. Error, state and event callbacks defer
 * entirely to the base class. On completion, the collected detect data is submitted as a
 * ReportTask to the analytics report executor. This happens only if reporting is enabled for the
 * resource context and data is present; otherwise an info line is logged.
 */
package app.connect;

import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.HianalyticsHelper;

public final class DetectEventListener extends BaseDetectListener {
	public DetectEventListener(DetectManager detectManager) {
		this.detectManager = detectManager;
	}

	@Override
	public final void onError(int i10, String str) {
		super.onError(i10, str);
	}

	@Override
	public final void onDetectComplete(DetectEvent detectEvent) {
		super.onDetectComplete(detectEvent);
		// Read only after the base handler has run, so what gets reported is the data as it stands
		// after that handling.
		DetectData detectData = this.detectData;
		if (!HianalyticsHelper.getInstance().isEnableReport(ContextHolder.getResourceContext())) {
			Logger.i("DetectEventListener", "HianalyticsHelper report disable, and return!");
		} else if (detectData != null) {
			// The report runs on the analytics executor, not on the thread delivering the
			// callback.
			HianalyticsHelper.getInstance().getReportExecutor().execute(new ReportTask(detectData));
		} else {
			Logger.i("DetectEventListener", "the detect data has error! detect == null");
		}
	}

	@Override
	public final void onStateChanged(int i10) {
		super.onStateChanged(i10);
	}

	@Override
	public final void onDetectEvent(DetectEvent detectEvent) {
		super.onDetectEvent(detectEvent);
	}
}
