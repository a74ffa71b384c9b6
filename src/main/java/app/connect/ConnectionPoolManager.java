/*
 * Lists the distinct hosts of the connections held in the shared client's pool. The client
 * singleton is fetched lazily and its pool is set up on demand. While the client's monitor is
 * held, the pool's connection deque is cloned into a snapshot on the client, and hosts are then
 * read from that snapshot in order, skipping duplicates.
 */
package app.connect;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.ReflectionUtils;
import com.huawei.hms.network.inner.api.ProtocolStackManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class ConnectionPoolManager extends ProtocolStackManager {

    /**
     * Filled from HttpClientGlobal.getInstance() on the first call while it is still null.
     */
    public HttpClientGlobal clientGlobal;

    @Override // com.huawei.hms.network.inner.api.ProtocolStackManager
    public final List<String> getHostsInConnectionPool() {
        if (clientGlobal == null) {
            this.clientGlobal = HttpClientGlobal.getInstance();
        }
        HttpClientGlobal httpClientGlobal = this.clientGlobal;
        // Locking the client guards both the pool setup and the snapshot field written below; the
        // nested lock on the same object is reentrant.
        synchronized (httpClientGlobal) {
            ArrayList<String> arrayList = new ArrayList<>(8);
            synchronized (httpClientGlobal) {
                if (httpClientGlobal.connectionPool == null) {
                    httpClientGlobal.initConnectionPool();
                }
                RealConnectionPool realConnectionPool = httpClientGlobal.connectionPool;
                if (realConnectionPool != null) {
                    // The pool's live connections are read reflectively and copied
                    Object fieldObj = ReflectionUtils.getFieldObj(realConnectionPool, "connections");
                    if (fieldObj instanceof ArrayDeque) {
                        // The clone is what gets iterated below, not the live deque; if the field
                        // is absent or not an ArrayDeque, the previous snapshot stays.
                        httpClientGlobal.connectionSnapshot = ((ArrayDeque) fieldObj).clone();
                    }
                }
            }
            if (httpClientGlobal.connectionSnapshot != null) {
                Logger.i("OkHttpClientGlobal", "connection pool size is: " + httpClientGlobal.connectionSnapshot.size());
                Object[] array = httpClientGlobal.connectionSnapshot.toArray();
                for (int i = 0; i < array.length; i++) {
                    Object obj = array[i];
                    if (obj instanceof PooledConnection) {
                        String str = ((PooledConnection) obj).connection.route.address.host;
                        // Keeps first-seen order and drops repeats, so connections to a, b, a
                        // yield [a, b].
                        if (!arrayList.contains(str)) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            try {
                return arrayList;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }
}
