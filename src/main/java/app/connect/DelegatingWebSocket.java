/*
 * Acts as a WebSocket before the real connection exists and forwards each call to the delegate
 * field once that field is set. Callers can hold and use this object right away. Until a delegate
 * is assigned, send and close return false, queueSize returns 0, request returns null, and cancel
 * and resetPingInterval do nothing.
 */
package app.connect;

import androidx.annotation.Nullable;

import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.websocket.WebSocket;
import com.huawei.hms.network.httpclient.websocket.WebSocketListener;

public final class DelegatingWebSocket extends WebSocket {
    /**
     * Null until assigned from outside. Each method copies it into a local once, so the null check
     * and the forwarded call act on the same instance even if the field is reassigned in between.
     */
    @Nullable
    public WebSocket delegate;
    public final WebSocketListener listener;

    /**
     * Only stores the connector listener; no connection is made here.
     */
    public DelegatingWebSocket(WebSocketConnector.ConnectorListener webSocketListener) {
        this.listener = webSocketListener;
    }

    public final void cancel() {
        WebSocket webSocket = this.delegate;
        if (webSocket != null) {
            webSocket.cancel();
        }
    }

    public final boolean close(int i10, @Nullable String str) {
        WebSocket webSocket = this.delegate;
        if (webSocket == null) {
            return false;
        }
        return webSocket.close(i10, str);
    }

    public final long queueSize() {
        WebSocket webSocket = this.delegate;
        if (webSocket == null) {
            return 0;
        }
        return webSocket.queueSize();
    }

    public final Request request() {
        WebSocket webSocket = this.delegate;
        if (webSocket == null) {
            return null;
        }
        return webSocket.request();
    }

    public final void resetPingInterval(long j10) {
        WebSocket webSocket = this.delegate;
        if (webSocket != null) {
            webSocket.resetPingInterval(j10);
        }
    }

    /**
     * A false result cannot tell "no delegate yet" apart from the delegate refusing the message.
     */
    public final boolean send(String str) {
        WebSocket webSocket = this.delegate;
        if (webSocket == null) {
            return false;
        }
        return webSocket.send(str);
    }

    public final boolean send(byte[] bArr) {
        WebSocket webSocket = this.delegate;
        if (webSocket == null) {
            return false;
        }
        return webSocket.send(bArr);
    }
}
