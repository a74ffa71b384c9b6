/*
 * Runs one network request on a pool thread, times its stages and reports the outcome to a
 * callback. The static block builds two thread pools and registers named delays, each the span
 * between two recorded points. run records the dequeue and finish points and executes the request
 * through the RequestExecutor. It maps each kind of failure to an error code for the callback, and
 * in its finally step logs a timing summary, removes the event id from runningTasks and signals
 * the trace handle to finish. setHttpCode copies the HTTP status into the request extras, and run
 * calls it on every path.
 */
package net.rallalin;

import android.os.Process;

import androidx.annotation.NonNull;

import app.network.RequestContext2;
import app.util6.LogUtils;
import render2.RequestExecutor;
import render2.TimingTracker;
import time.EditorUtils;
import processor.ProcessorRegistry;
import processor.TraceHandle;

import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.NetworkException;
import com.huawei.hms.videoeditor.common.network.http.ability.component.exception.a_2;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLProtocolException;

public final class RequestTask<E extends BaseEvent, R extends BaseResponse> implements Runnable {
    /**
     * Grows from the core count up to twice that, and idle threads above the core count end after
     * 30 seconds. The core count is the processor count minus one, kept between 2 and 4: with 8
     * processors it is min(7, 4) = 4, so the maximum is 8; with 2 processors min(1, 4) = 1 is
     * raised to 2, so the maximum is 4.
     */
    public static final ThreadPoolExecutor netPool;
    /**
     * Fixed at the core count, so its size never changes and the zero keep-alive has no threads to
     * reclaim.
     */
    public static final ThreadPoolExecutor cachePool;
    // 当前正在执行的任务列表
    public static final ConcurrentHashMap runningTasks = new ConcurrentHashMap<>();

    /**
     * One tracker per task; run records points on it and logFinish reads the spans between them,
     * using the rules registered in the static block.
     */
    public final TimingTracker delayTimer;

    // 请求体
    public final E request;

    // 请求回调
    public final EventDispatcher<E, R> callback;

    // 自定义连接实现
    public final RequestExecutor httpConnection;

    // 线程池相关参数
    public int poolId;

    /**
     * Set by run from the thread executing the task, so it stays 0 until run starts; logFinish
     * prints it as tid.
     */
    public long threadId;

    /**
     * Holds Thread.getPriority of the worker, read after the optional raise for event type 1001.
     */
    public int threadPriority;

    /**
     * Starts at -1, and logFinish prints whatever value it holds.
     */
    public int waitNum = -1;

    static {
        // 创建线程池
        int corePoolSize = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
        // 最大的线程数量
        int maximumPoolSize = corePoolSize * 2;
        // 线程空闲超时时间
        long keepAliveTime = 30L;
        TimeUnit unit = TimeUnit.SECONDS;
        // 线程队列
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        // 线程池
        netPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new PoolThreadFactory(false));
        // 缓存线程池
        cachePool = new ThreadPoolExecutor(corePoolSize, corePoolSize, 0L, unit, new LinkedBlockingQueue<>(), new PoolThreadFactory(true));

        // Each rule names a delay, then its start and end points. The first five rules chain
        // begn_send_poit, pop_queu_poit, fin_req_cnvt_poit, recv_resp_poit, fin_msg_cnvt and
        // fin_cbk_poit, covering queue wait through callback.
        TimingTracker.registerRule("wait_in_q_dely", "begn_send_poit", "pop_queu_poit");
        TimingTracker.registerRule("req_cnvt_dely", "pop_queu_poit", "fin_req_cnvt_poit");
        TimingTracker.registerRule("recv_dely", "fin_req_cnvt_poit", "recv_resp_poit");
        TimingTracker.registerRule("msg_cnvt_dely", "recv_resp_poit", "fin_msg_cnvt");
        TimingTracker.registerRule("cbk_proc_dely", "fin_msg_cnvt", "fin_cbk_poit");
        // These three split the network part into connect, send and receive; http_recv_dely ends
        // at the same recv_resp_poit as recv_dely.
        TimingTracker.registerRule("http_conn_dely", "http_begn_conn_poit", "http_end_conn_poit");
        TimingTracker.registerRule("http_send_dely", "http_end_conn_poit", "http_end_send_poit");
        TimingTracker.registerRule("http_recv_dely", "http_end_send_poit", "recv_resp_poit");

    }

    /**
     * The casts to E and the callback's generic type are unchecked; run then casts callback to
     * EventHandler to call sendResult and sendError.
     */
    public RequestTask(BaseEvent request, RequestExecutor connection, EventProcessor.ResultHandler callback) {
        this.delayTimer = new TimingTracker(0);

        this.request = (E) request;
        this.httpConnection = connection;
        this.callback = (EventDispatcher<E, R>) (EventDispatcher) callback;

    }

    /**
     * Builds one info line for the task; a null response prints size -1, result false and code
     * "-1".
     */
    public final void logFinish(R response) {
        StringBuilder msgBuff = new StringBuilder();

        // The size field prints response.elapsedTime.
        msgBuff.append("fin-if:").append(request.getTag())
                .append(", id:").append(delayTimer.id)
                .append(", size:").append(response != null ? response.elapsedTime : -1L)
                .append(", from:").append(request.eventType)
                .append(", group:").append("default")
                .append(", result:").append(response != null && response.isSuccess())
                .append(", code:").append(response == null ? "-1" : response.getErrorCode())
                .append(", poolId:").append(poolId)
                .append(", tid:").append(threadId)
                .append(", tPry:").append(threadPriority)
                .append(", waitNum:").append(waitNum)
                .append(", waitDelay:").append(delayTimer.getElapsed("wait_in_q_dely"))
                .append(", reqConvertDelay:").append(delayTimer.getElapsed("req_cnvt_dely"))//请求转化耗时
                .append(", recvDelay:").append(delayTimer.getElapsed("recv_dely")); //服务请求耗时
        // The three HTTP delays are appended only when getElapsed returns more than -1; the other
        // delays are printed whatever they return.
        long httpConnDelay = delayTimer.getElapsed("http_conn_dely");//建联耗时
        if (httpConnDelay > -1) {
            msgBuff.append(", httpConnDelay:").append(httpConnDelay);
        }
        long httpSendDelay = delayTimer.getElapsed("http_send_dely");//发送耗时
        if (httpSendDelay > -1) {
            msgBuff.append(", httpSendDelay:").append(httpSendDelay);
        }
        long httpRecvDelay = delayTimer.getElapsed("http_recv_dely");//接收耗时
        if (httpRecvDelay > -1) {
            msgBuff.append(", httpRecvDelay:").append(httpRecvDelay);
        }
        msgBuff.append(", respConvertDelay:").append(delayTimer.getElapsed("msg_cnvt_dely"))
                .append(", callbackDelay:").append(delayTimer.getElapsed("cbk_proc_dely"));
        LogUtils.logInfo(msgBuff.toString());
    }

    /**
     * Logs and returns without changes if the request, the executor or its requestState is null.
     */
    public final void setHttpCode() {
        if (request == null || httpConnection == null || httpConnection.requestState == null) {
            LogUtils.logError("setHttpCodeToEvent params error!");
            return;
        }

        // A status that is missing or not an Integer becomes null here, and nothing is stored.
        Integer statusCode = EditorUtils.castOrNull(Integer.class, httpConnection.requestState
                        .info.get("HTTP Status-Code"));
        String httpCode = statusCode == null ? "" : String.valueOf(statusCode);
        // A string made from an Integer is never blank, so this test passes exactly when a status
        // was found; for example, 404 is stored as "404".
        if (!(httpCode.length() == 0 || "".equals(httpCode.trim()))) {
            // Extras are created on first use. Repeated calls overwrite the same HttpCode key, so
            // the several calls from run leave one entry.
            if (request.extras == null) {
                request.extras = new HashMap<>();
            }
            request.extras.put("HttpCode", httpCode);
        }

    }

    /**
     * 执行请求并回调结果
     */
    @Override
    public final void run() {
        ConcurrentHashMap runningTasks2 = runningTasks;
        RequestExecutor conntion_ = httpConnection;
        EventDispatcher<E, R> callback2 = callback;
        // 记录指示器
        TimingTracker updater = delayTimer;
        // 记录出队时间点
        updater.recordAccess("pop_queu_poit");
        E reqWrapper = request;
        // 事件类型 1001 提高线程优先级
        if (reqWrapper.eventType == 1001) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
        }
        // 构建跟踪项
        RequestContext2 traceContext = new RequestContext2(3);
        traceContext.payload = reqWrapper;
        // 记录当前线程的优先级和 ID
        Thread thread2 = Thread.currentThread();
        threadPriority = thread2.getPriority();
        threadId = thread2.getId();

        // The handle may be null, so every trace hook in run is guarded, and each branch looks it
        // up again with the same context.
        TraceHandle handle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
        if (handle != null) {
            handle.begin();
        }
        String eventId = reqWrapper.eventId;
        // Gives the request the same tracker that logFinish reads from.
        reqWrapper.traceInfo = this.delayTimer;
        // Stays null when execute throws, so logFinish then prints the null defaults.
        BaseResponse response = null;

        try {
            //请求+发送
            response = conntion_.execute(reqWrapper);

            // 请求是否中止
            if (conntion_.requestState != null && conntion_.requestState.isAborted()) {
                // Turning an abort into a_2 sends it to the branch that notifies the trace handle
                // but calls neither sendResult nor sendError.
                throw new a_2();
            }

            // Runs before sendResult so the extras hold the status when the callback sees the
            // request.
            setHttpCode();
            ((EventHandler) callback2).sendResult(reqWrapper, response);
        } catch (NetworkException e) {
            // This branch forwards the exception's own code, unlike the fixed codes below.
            LogUtils.logDebug("NetworkException ");
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.exception();
            }
            ((EventHandler) callback2).sendError(reqWrapper, e.getCode());
        } catch (a_2 e) {
            // The only branch that reports nothing to the callback.
            setHttpCode();
            //请求取消
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.abort();
            }
            LogUtils.logError("Http-AbortRuntimeException " + eventId + " aborted.");

        } catch (SocketTimeoutException e) {
            // SocketTimeoutException and SSLProtocolException are subclasses of IOException, so
            // they must be caught before the IOException branch; timeouts get 900004, while SSL
            // and other I/O errors get 900000.
            LogUtils.logThrowable("Http-TimeOutException " + eventId, e);
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.timeout();
            }
            ((EventHandler) callback2).sendError(reqWrapper, 900004);
        } catch (SSLProtocolException e) {
            LogUtils.logThrowable("Https-SSLProtocolException " + eventId, e);
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.sslError();
            }
            ((EventHandler) callback2).sendError(reqWrapper, 900000);
        } catch (IOException e) {
            LogUtils.logThrowable("Http-IOException " + eventId, e);
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.ioError();
            }
            ((EventHandler) callback2).sendError(reqWrapper, 900000);
        } catch (Exception e) {
            // Because sendResult runs inside the try, an exception thrown by the callback also
            // lands here and is followed by sendError with -2.
            LogUtils.logThrowable("Http-Exception " + eventId, e);
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.exception();
            }
            ((EventHandler) callback2).sendError(reqWrapper, -2);
        } catch (Throwable e) {
            // Catches Errors as well, so the finally step still logs, removes and finishes.
            LogUtils.logThrowable("Http-Throwable " + eventId, e);
            setHttpCode();
            TraceHandle traceHandle = ProcessorRegistry.INSTANCE.findProcessor(traceContext);
            if (traceHandle != null) {
                traceHandle.throwable();
            }
            ((EventHandler) callback2).sendError(reqWrapper, -2);
        } finally {
            // The order matters: fin_cbk_poit must be recorded before logFinish so that
            // cbk_proc_dely can be measured.
            setHttpCode();
            // 记录finish poot
            updater.recordAccess("fin_cbk_poit");
            // 记录delay
            RequestTask.this.logFinish((R) response);
            // 将当前runningTasks移除
            runningTasks2.remove(eventId);
            NetworkEvent finishedState = conntion_.requestState;
            RequestContext2 finishContext = traceContext;
            finishContext.payload = reqWrapper;
            // finish is signalled on every path, pairing with the begin before the try.
            TraceHandle finishHandle = ProcessorRegistry.INSTANCE.findProcessor(finishContext);
            if (finishHandle != null) {
                finishHandle.finish();
            }
        }
    }

    /**
     * 默认工厂类
     */
    public static final class PoolThreadFactory
            implements ThreadFactory {

        /**
         * Atomic because pool threads may be created concurrently; numbering starts at 1 for each
         * factory.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        @Override
        public final Thread newThread(@NonNull Runnable event) {
            Thread thread = new Thread(event, new StringBuilder().append(namePrefix).append(threadNumber.getAndIncrement()).toString());
            // A new Thread inherits daemon status from its creator, so this keeps workers
            // non-daemon even when a daemon thread triggers their creation.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            // Logs throwables that escape a worker's task.
            thread.setUncaughtExceptionHandler(new RequestTask.UncaughtHandler());
            return thread;
        }

        /**
         * 构造
         *
         * @param isCache 是否是缓存
         */
        public PoolThreadFactory(boolean isCache) {

            // The prefix gets a cache- or net- segment, and newThread appends the thread number to
            // it.
            namePrefix = EditorUtils.createBuilder("pa-")
                    .append(isCache ? "cache-" : "net-")
                    .toString();
        }
    }


    /**
     * Only logs the thread name and throwable; it does not rethrow or restart anything.
     */
    public static final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

        @Override
        public final void uncaughtException(Thread thread, Throwable throwable) {
            LogUtils.logThrowable("ThreadPool found uncaught exception: " + thread.getName(), throwable);
        }
    }

}
