/*
 * Runs an event as a network request and reports back through the listener held by
 * NetworkListenerBase. send builds a RequestTask around the subclass's request and a fresh
 * ResultHandler, which the task receives as its callback, then submits the task to a thread pool.
 * ResultHandler turns failures into negative error codes passed to reportError, and only a
 * successful response reaches the listener.
 */
package net.rallalin;

import com.welsalia.common.StringUtils2;

import network.connectivity.NetworkStateMonitor;
import render2.RequestExecutor;
import app.net.request.NetworkListenerBase;
import app.util6.LogUtils;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class EventProcessor<Event extends BaseEvent, Response extends BaseResponse> {

    /**
     * Maps outcomes to the outer processor, which must be a NetworkListenerBase for the casts here
     * to succeed.
     */
    public final class ResultHandler extends EventHandler<Event, Response> {
        @Override
        public final void onError(Event event, int errorCode) {
            EventProcessor<Event, Response> eventProcessor = EventProcessor.this;
            eventProcessor.getTag();
            LogUtils.logError("doError,errorCode is :" + errorCode);
            ((NetworkListenerBase) eventProcessor).reportError(event, (long) errorCode, "");
        }

        @Override
        public final void onSuccess(Event event, Response response) {
            EventProcessor<Event, Response> eventProcessor = EventProcessor.this;
            eventProcessor.getTag();
            LogUtils.logWarning("doCompleted with response");
            NetworkListenerBase processor = (NetworkListenerBase) eventProcessor;
            if (response == null) {
                processor.reportError(event, -2L, "innerResponse is null");
                return;
            }
            if (!response.isSuccess()) {
                String errorCode = response.getErrorCode();
                // Falls back to -2 when the code doesn't parse: "404" reports 404, while "E404" or
                // null reports -2.
                long code = -2L;
                try {
                    code = Long.parseLong(errorCode);
                } catch (Exception ignored) {
                }
                processor.reportError(event, code, response.getErrorMessage());
                return;
            }
            EventListener<Event, Response> listener = processor.listener;
            processor.getTag();
            // With no listener the success is only logged, and the caller gets no callback.
            if (listener == null) {
                LogUtils.logError("doCompletedWithResponse,outListener is null");
                return;
            }
            LogUtils.logWarning("doCompletedWithResponse success");
            processor.listener.onSuccess(event, response);
        }
    }

    public abstract String getTag();

    public final void send(Event event) {
        if (event == null) {
            getTag();
            LogUtils.logError("event is null.");
            return;
        }
        NetworkListenerBase<Event, Response> processor = (NetworkListenerBase) this;
        ResultHandler resultHandler = new ResultHandler();
        // BaseEvent's only constructor sets ordered to true, so results are posted to the main
        // looper rather than handled on the worker.
        resultHandler.async = event.ordered;
        RequestTask task = new RequestTask<>(event, new RequestExecutor(processor.createRequest(event)), resultHandler);
        // Type 1001 events bypass the connectivity check; all others need a connected network or
        // fail with -4.
        if (NetworkStateMonitor.getInstance().getNetworkState().isConnected() || event.eventType == 1001) {
            // Keyed by eventId, a random UUID, so concurrent sends don't overwrite each other's
            // entries.
            RequestTask.runningTasks.put(event.eventId, task);
            String tag = event.getTag();
            LogUtils.logWarning("syn-if:" + tag + ", id:" + task.delayTimer.id + ", from:" + event.eventType);
            task.delayTimer.recordAccess("begn_send_poit");
            ThreadPoolExecutor poolExecutor = event.eventType == 1001 ? RequestTask.cachePool : !StringUtils2.isEmpty(null) ? com.huawei.hms.videoeditor.sdk.thread.g_2.a() : RequestTask.netPool;
            // Records which pool took the task and how many tasks were already queued there.
            task.poolId = poolExecutor.hashCode();
            task.waitNum = poolExecutor.getQueue().size();
            try {
                Future<?> future = poolExecutor.submit(task);
                if (future.isCancelled()) {
                    LogUtils.logError("submit task,  Future is cancelled");
                    return;
                }
                return;
            } catch (RejectedExecutionException e) {
                LogUtils.logInfo("gotoSubmit Rejected!");
                ((EventHandler) task.callback).sendError(event, -2);
                return;
            }
        }
        LogUtils.logError("net work is not conn!");
        resultHandler.sendError(event, -4);
    }
}
