/*
 * Reacts to each status-query answer for a SeparationTask, reading and updating its cancelled,
 * finished, pollCount, pendingCount and listener fields. A cancelled task ignores both answers and
 * errors. Status 0 fetches the result, and statuses 1 and 2 keep the task waiting until their own
 * limits. An empty status or any other value ends the task with an error, and a failed query stops
 * the task, reports the event and fails it.
 */
package transfer;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.sdk.materials.network.exception.SeparationException;

import audio.divide.DivideQueryTaskResp;
import columnresults.ColumnResult;
import event.report.EventInfo;
import event.report.EventSeparationInfo;
import reporting.EventReporter;

public final class TaskPollCallback implements TransferCallback {
    public final SeparationTask task;

    @Override
    public final void onNext(ColumnResult result) {
        DivideQueryTaskResp res = (DivideQueryTaskResp) (Object) result;
    }

    @Override
    public final void onFinish(Object res) {
        DivideQueryTaskResp response = (DivideQueryTaskResp) res;
        boolean empty = TextUtils.isEmpty(response.statusCode);
        SeparationTask task = this.task;
        // An answer that arrives after cancel is dropped.
        if (task.cancelled) {
            return;
        }
        TransferCallback callback;
        SeparationException exception;
        if (empty) {
            task.finished = true;
            callback = task.listener;
            // An empty or null status is an unknown error with code -1.
            exception = new SeparationException("unknown error", -1);
        } else {
            if (!"0".equals(response.statusCode)) {
                if ("1".equals(response.statusCode)) {
                    // Status 1 times out when pollCount * 3000 exceeds duration / 1000 + 60000.
                    // Example: duration 30000000 gives a limit of 90000, first passed at pollCount
                    // 31 (93000); the count still grows afterwards and the method returns below.
                    if (task.pollCount * 3000L > task.duration / 1000L + 60000L) {
                        task.finished = true;
                        task.stop();
                        TransferCallback timeoutCallback = task.listener;
                        if (timeoutCallback != null) {
                            timeoutCallback.onError(new SeparationException("time out", -1));
                        }
                    }
                    task.pollCount++;
                }
                // pendingCount increments before the check, so the 100th status-2 answer stops the
                // task; with no listener it falls through to the return below.
                if ("2".equals(response.statusCode) && ++task.pendingCount >= 100) {
                    task.finished = true;
                    task.stop();
                    TransferCallback timeoutCallback = task.listener;
                    if (timeoutCallback != null) {
                        timeoutCallback.onError(new SeparationException("time out", -1));
                        return;
                    }
                }
                if ("1".equals(response.statusCode) || "2".equals(response.statusCode)) {
                    return;
                }
                // Any other status ends the task with the server's message.
                task.finished = true;
                task.stop();
                callback = task.listener;
                exception = new SeparationException(response.statusMsg, 4);
            } else {
                // Done: the tracks are fetched.
                task.finished = true;
                task.fetchResult(response);
                return;
            }
        }
        callback.onError(exception);
    }

    @Override
    public final void onError(Exception exception) {
        SeparationTask task = this.task;
        if (task.cancelled) {
            return;
        }
        task.finished = true;
        task.stop();

        EventSeparationInfo eventInfo = task.eventInfo;
        if (eventInfo != null) {
            // The event is reported with result detail 2 and with interface type base or file from
            // task.isBase before the listener hears of the failure.
            eventInfo.resultDetail = String.valueOf(2);
            task.eventInfo.endTime = System.currentTimeMillis();
            EventInfo reportInfo = task.eventInfo;
            reportInfo.interfaceType = task.isBase ? "base" : "file";
            EventReporter.report(reportInfo, false);
        }

        task.listener.onError(new SeparationException("Query task fail", 2));
    }

    public TaskPollCallback(SeparationTask task) {
        this.task = task;
    }

}
