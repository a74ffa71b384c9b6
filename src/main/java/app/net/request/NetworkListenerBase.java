package app.net.request;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import net.rallalin.EventProcessor;

import app.analytics.core.AbstractSdkHandler;

import app.util6.LogUtils;

import time.EditorUtils;

/**
 * @param <Event>    Http event
 * @param <Response> Http response
 */
public abstract class NetworkListenerBase<Event extends BaseEvent, Response extends BaseResponse> extends EventProcessor<Event, Response> {

    /**
     * 创建网络请求
     *
     * @param event 事件
     */
    public abstract AbstractSdkHandler createRequest(Event event);

    /**
     * 监听
     */
    public EventListener<Event, Response> listener;

    /**
     * Sets listener.
     *
     * @param listener the listener
     */
    public NetworkListenerBase(EventListener<Event,Response> listener) {
        // The listener may be null. reportError then logs and drops the error.
        this.listener = listener;
    }

    /**
     * 报错
     *
     * @param httpEvent 当前事件
     * @param errorCode 错误的code
     * @param errorMessage 错误的信息
     */
    public final void reportError(Event httpEvent, long errorCode, String errorMessage) {
        final EventListener<Event, Response> listener = this.listener;
        getTag();
        // With no listener the error is only logged, and the caller gets no signal.
        if (listener == null) {
            String errStr = "doErrWithResponse,outListener is null";
            LogUtils.logError(errStr);
            return;
        }
        EditorUtils.logDebugLong("doErrWithResponse,errorCode is :", errorCode);
        this.listener.onError(httpEvent, errorCode, errorMessage);
    }

    /**
     * Logs the INTERNET, ACCESS_NETWORK_STATE and CHANGE_NETWORK_STATE permission results.
     *
     * @return true if none of the three permissions is denied
     */
    public static boolean hasNetworkPermissions() {
        // All three permission results are read and logged before any is evaluated, so the log
        // shows each state even when an earlier one is denied.
        int internetPermission = ContextCompat.checkSelfPermission(HVEEditorLibraryApplication.c, Manifest.permission.INTERNET);
        LogUtils.logWarning(EditorUtils.createBuilder("App's INTERNET permission is ").append(internetPermission).toString());
        int networkStateAccessPermission = ContextCompat.checkSelfPermission(HVEEditorLibraryApplication.c, Manifest.permission.ACCESS_NETWORK_STATE);
        LogUtils.logWarning(EditorUtils.createBuilder("App's ACCESS_NETWORK_STATE permission is ")
                .append(networkStateAccessPermission)
                .toString());
        int networkStateChangePermission = ContextCompat.checkSelfPermission(HVEEditorLibraryApplication.c, Manifest.permission.CHANGE_NETWORK_STATE);
        LogUtils.logWarning(EditorUtils.createBuilder("App's CHANGE_NETWORK_STATE permission is ")
                .append(networkStateChangePermission)
                .toString());
        // Only PERMISSION_DENIED counts as failure. The order of the three conditions does not
        // change the result, since each value was already computed above.
        return internetPermission != PackageManager.PERMISSION_DENIED
                && networkStateChangePermission != PackageManager.PERMISSION_DENIED
                && networkStateAccessPermission != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Sends the event when the app holds the network permissions.
     *
     * @return 9 without them, else 0 once the event is sent
     */
    public final int submit(Event event) {
        if (!hasNetworkPermissions()) {
            return 9;
        }
        send(event);
        return 0;
    }
}
