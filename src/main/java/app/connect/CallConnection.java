/*
 * Tracks one HTTP call's hold on a pooled connection and on its current exchange. Shared fields
 * are guarded by the connectionPool monitor. findConnection prepares an ExchangeFinder for a
 * request, and attachConnection registers the call on a connection through a weak reference.
 * messageDone and noMoreExchanges lead into releaseConnection, which detaches the call and reports
 * the connection release and the call's end or failure. cancel and the call timeout abort whatever
 * is in flight. enterCall should run before attachConnection so that the stack trace it captures
 * is stored with the reference.
 */
package app.connect;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public final class CallConnection {
    public final HttpClient client;

    public final RealConnectionPool connectionPool;

    public final HttpCall listener;
    public final CallEventListener eventListener;
    /**
     * The deadline is set from client.callTimeoutMillis in the constructor; on expiry
     * CallTimeout.timedOut cancels this call.
     */
    public final CallTimeout timeout = new CallTimeout();
    public final int maxRetries;

    // Guarded by connectionPool.
    public ExchangeFinder exchangeFinder;
    public PooledConnection connection;
    @Nullable
    public Exchange exchange;
    /**
     * Both flags are set only through messageDone, and the exchange is released once both are
     * true.
     */
    public boolean requestDone;
    public boolean responseDone;

    public HttpRequest request;

    /**
     * Captured in enterCall
     */
    @Nullable
    public Object callStackTrace;

    // Guarded by connectionPool.
    public boolean canceled;
    /**
     * When true, releaseConnection skips checking the watchdog, so no timeout exception replaces
     * the caller's exception.
     */
    public boolean timeoutReported;
    // Guarded by connectionPool.
    public boolean noNewExchanges;

    public CallConnection(HttpClient client, HttpCall listener) {
        this.client = client;
        this.connectionPool = client.connectionPool.delegate;
        this.listener = listener;
        this.eventListener = client.eventListenerFactory.create(listener);
        this.timeout.timeout(client.callTimeoutMillis, TimeUnit.MILLISECONDS);
        this.maxRetries = client.maxRetries;
    }

    public void enterCall() {
        // The trace is kept so that attachConnection can store it in the ConnectionReference as
        // the place where the call was created.
        callStackTrace = PlatformSupport.INSTANCE.captureStackTrace();
        eventListener.callStart(this.listener);
    }

    /**
     * Picks its targets under the pool lock but cancels outside it, so socket work never holds the
     * lock. An active exchange is cancelled through its codec. With no exchange, a connection the
     * finder is still connecting takes precedence over the attached one: its cancelable task is
     * cancelled and its raw socket is closed.
     */
    public void cancel() {
        Exchange exchangeToCancel;
        PooledConnection connectionToCancel;
        synchronized (connectionPool) {
            canceled = true;
            exchangeToCancel = exchange;
            if (exchangeFinder != null && exchangeFinder.connectingConnection != null) {
                connectionToCancel = exchangeFinder.connectingConnection;
            } else {
                connectionToCancel = connection;
            }
        }
        if (exchangeToCancel != null) {
            exchangeToCancel.codec.cancel();
        } else if (connectionToCancel != null) {
            CancelableTask reason = connectionToCancel.cancelableTask;
            if (reason != null) {
                reason.cancel();
            }
            HttpUtil.closeQuietly(connectionToCancel.rawSocket);
        }
    }

    /**
     * With r true the caller demands a release while no exchange is open, and the socket is
     * detached even if new exchanges are still allowed. With r false the connection is detached
     * only once noNewExchanges is set. Call end or failure is reported only when no exchange is
     * open and none may start. Before that, a watchdog timeout not yet reported wraps e in an
     * InterruptedIOException("timeout") with e as its cause.
     */
    @Nullable
    public IOException releaseConnection(@Nullable IOException e,boolean r) {
        PooledConnection releasedConnection;
        Socket toClose;
        //调用是否已结束
        boolean releasedConnection2;
        synchronized(connectionPool) {
            if (r&& exchange != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }
            releasedConnection = connection;
            // removeConnectionSocket needs the pool lock; the socket it returns is closed only
            // after the lock is released.
            toClose = releasedConnection != null && exchange == null && (r||this.noNewExchanges) ? this.removeConnectionSocket() : null;
            // connection is still set when nothing was detached, so connectionReleased fires only
            // if this call actually let go of its connection.
            if (connection != null) {
                releasedConnection = null;
            }
            releasedConnection2 = this.noNewExchanges && this.exchange == null;
        }
        HttpUtil.closeQuietly(toClose);
        if(releasedConnection != null){
            this.eventListener.connectionReleased();
        }
        if(releasedConnection2){
            boolean callFailed = e != null;
            if(!timeoutReported && this.timeout.exit()) {
                InterruptedIOException interruptedIOException = new InterruptedIOException("timeout");
                if (e != null) {
                    interruptedIOException.initCause(e);
                }
                e= interruptedIOException;
            }
            if(callFailed){
                this.eventListener.callFailed(e);
            }else {
                this.eventListener.callEnd();
            }
        }
        return e;
    }

    /**
     * Keeps the current finder when the new URL can share the previous request's connection and
     * the finder still has routes. Otherwise it releases the old connection with r true, which
     * throws if an exchange is open, and builds a new ServerAddress and finder.
     */
    public void findConnection(HttpRequest requset){
        if(this.request != null) {
            if (HttpUtil.sameConnection(this.request.url, requset.url) && this.exchangeFinder.hasRouteToTry()) {
                return;
            }
            if (this.exchange != null) {
                throw new IllegalStateException();
            }
            if (this.exchangeFinder != null) {
                this.releaseConnection(null,true);
                this.exchangeFinder = null;
            }
        }
        this.request = requset;
        RealConnectionPool pool = this.connectionPool;
        SSLSocketFactory sslSocketFactory = null;
        HostnameVerifier hostnameVerifier = null;
        CertificatePinning certificatePinner = null;
        RequestUrl urlBuilder = requset.url;
        // The TLS socket factory, hostname verifier and pinning are passed only for https; for any
        // other scheme they stay null.
        if(urlBuilder.scheme.equals("https")){
            sslSocketFactory = this.client.sslSocketFactory;
            hostnameVerifier = this.client.hostnameVerifier;
            certificatePinner = this.client.certificatePinner;
        }
        ServerAddress address = new ServerAddress(urlBuilder.host, urlBuilder.port, this.client.dns, this.client.socketFactory,
                sslSocketFactory, hostnameVerifier, certificatePinner, this.client.proxyAuthenticator,
                this.client.proxy, this.client.protocols, this.client.connectionSpecs, this.client.proxySelector);
        this.exchangeFinder = new ExchangeFinder(this, pool, address, this.listener, this.eventListener, maxRetries);
        address.hostHeader = requset.header("host");
    }

    /**
     * Must be called while holding connectionPool, because the notifyAll below needs that monitor.
     * It finds this call's weak reference in the connection's list, throwing if it is absent, then
     * removes it and clears this.connection. When no calls remain, the connection is stamped idle.
     * It is evicted and its socket returned for closing if it accepts no new exchanges or the pool
     * keeps zero idle connections; otherwise threads waiting on the pool are woken.
     */
    @Nullable
    public Socket removeConnectionSocket() {
        int i = 0;
        int size = this.connection.callReferences.size();
        while (true) {
            if (i < size) {
                if (((Reference) this.connection.callReferences.get(i)).get() == this) {
                    break;
                }
                ++i;
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            throw new IllegalStateException();
        }
        PooledConnection released = this.connection;
        released.callReferences.remove(i);
        this.connection = null;
        if (released.callReferences.isEmpty()) {
            released.idleAtNanos = System.nanoTime();
            RealConnectionPool pool = this.connectionPool;
            if (released.noNewExchanges || ((pool.maxIdleConnections) == 0)) {
                pool.connections.remove(released);
                pool.onConnectionRemoved(released);
                return released.socket;
            }
            pool.notifyAll();
        }
        return null;
    }

    /**
     * A call holds at most one connection, and attaching a second throws. The weak reference lets
     * the connection list its calls without keeping them reachable.
     */
    public void attachConnection(PooledConnection connection) {
        if (this.connection != null) {
            throw new IllegalStateException();
        }
        this.connection = connection;
        connection.callReferences.add(new ConnectionReference(this, this.callStackTrace));
    }

    /**
     * Reports for an exchange that is no longer current are ignored and e is returned unchanged.
     * The exchange completes only on the report that sets the last of the two flags. For example,
     * requestDone arrives first and nothing happens; then responseDone arrives, successCount
     * rises, exchange is cleared and releaseConnection runs outside the lock. A repeated report
     * changes nothing.
     */
    @Nullable
    public IOException messageDone(Exchange exchange, boolean requestDone, boolean responseDone, @Nullable IOException e) {
        boolean exchangeDone;
        synchronized (connectionPool) {
            if (exchange != this.exchange) {
                return e;
            }
            boolean changed1 = false;
            boolean changed2 = false;
            if (requestDone) {
                changed1 = !this.requestDone;
                this.requestDone = true;
            }
            if (responseDone) {
                if (!this.responseDone) {
                    changed1 = true;
                }
                this.responseDone = true;
            }
            if (this.requestDone && this.responseDone && changed1) {
                exchange.connection().successCount++;
                this.exchange = null;
                changed2 = true;
            }
            exchangeDone = changed2;
        }

        if (exchangeDone) e = releaseConnection(e,false);
        return e;
    }

    public boolean isCanceled() {
        synchronized (connectionPool) {
            return canceled;
        }
    }

    /**
     * Forbids further exchanges, then releases. With no exchange open, this both detaches the
     * connection and reports call end or failure.
     */
    @Nullable
    public IOException noMoreExchanges(@Nullable IOException e) {
        synchronized (connectionPool) {
            this.noNewExchanges = true;
        }
        return this.releaseConnection(e,false);
    }

    /**
     * callReference holds the stack trace from enterCall, or null if enterCall had not run before
     * attachConnection.
     */
    public static final class ConnectionReference extends WeakReference<CallConnection> {
        /* The location where the call was created. */
        public final Object callReference;

        public ConnectionReference(CallConnection referent, Object callReference) {
            super(referent);
            this.callReference = callReference;
        }
    }

    /**
     * On expiry the watchdog runs cancel on the enclosing call.
     */
    public final class CallTimeout extends TimeoutWatchdog {
        @Override
        public void timedOut() {
            cancel();
        }
    }
}
