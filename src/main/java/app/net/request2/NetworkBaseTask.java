/*
 * Base for request tasks that only send an event when the app holds its network permissions, and
 * that report failures to an optional RequestListener. submit checks the permissions through
 * checkNetworkPermissions before calling send. notifyError calls finish before it informs the
 * listener. Subclasses turn each event into a ModelTask through buildRequest.
 */
package app.net.request2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import analytics.AppContextHolder;
import log.LogUtil;
import request.BaseRequestTask;
import request.Request2;
import request.RequestListener;
import request.Response2;
import task.ModelTask;

public abstract class NetworkBaseTask<Event extends Request2, Response extends Response2>
        extends BaseRequestTask<Event, Response> {

    public final RequestListener<Event, Response> listener;

    public NetworkBaseTask(RequestListener<Event, Response> listener) {
        this.listener = listener;
    }

    /**
     * Queries INTERNET, ACCESS_NETWORK_STATE and CHANGE_NETWORK_STATE on the context held by
     * AppContextHolder and logs each result at warn level. It returns true only if none of the
     * three is PERMISSION_DENIED, so a denied ACCESS_NETWORK_STATE on its own makes it return
     * false.
     */
    public static boolean checkNetworkPermissions() {
        int internetPermission = ContextCompat.checkSelfPermission(AppContextHolder.getInstance().context,
                "android.permission.INTERNET");
        LogUtil.logWarn("App's INTERNET permission is " + internetPermission);
        int networkStatePermission = ContextCompat.checkSelfPermission(AppContextHolder.getInstance().context,
                "android.permission.ACCESS_NETWORK_STATE");
        LogUtil.logWarn("App's ACCESS_NETWORK_STATE permission is " + networkStatePermission);
        int changeNetworkStatePermission = ContextCompat.checkSelfPermission(AppContextHolder.getInstance().context,
                "android.permission.CHANGE_NETWORK_STATE");
        LogUtil.logWarn("App's CHANGE_NETWORK_STATE permission is " + changeNetworkStatePermission);
        return !(internetPermission == PackageManager.PERMISSION_DENIED || changeNetworkStatePermission == PackageManager.PERMISSION_DENIED
                || networkStatePermission == PackageManager.PERMISSION_DENIED);
    }

    /**
     * Sends the event when the app holds the network permissions: 0 when sent, 9 when not.
     */
    public final int submit(Event event) {
        if (!checkNetworkPermissions()) {
            return 9;
        }
        send(event);
        return 0;
    }

    public final void notifyError(Event event, int errorCode, String errorReq) {
        // finish() runs first whether or not a listener exists. With a null listener the error is
        // only written to the debug log, and onError is never called.
        RequestListener<Event, Response> ref = listener;
        finish();
        if (ref == null) {
            LogUtil.logDebug("doErrWithResponse,outListener is null");
        } else {
            LogUtil.logWarn("doErrWithResponse,errorCode is :" + errorCode);
            ref.onError(event, errorCode, errorReq);
        }
    }

    /**
     * 抽象方法,根据Event构建实际请求
     *
     * @param event 请求事件
     * @return 返回实际的task
     */
    public abstract ModelTask buildRequest(Event event);
}
