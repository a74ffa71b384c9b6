/*
 * Sets up network monitoring through one shared instance. InitTask wraps the current default
 * uncaught exception handler, registers an init report callback with that wrapper, adds a listener
 * to the shared listener registry and registers a receiver for connectivity-change broadcasts. It
 * then meets one other thread at the two-party barrier, so that thread knows setup has run.
 */
package app.connect;

import android.content.Context;
import android.content.IntentFilter;

import com.huawei.hms.framework.common.ExecutorsUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.hianalytics.InitReport;
import com.huawei.hms.network.httpclient.excutor.PolicyExecutor;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NetworkKitInitializer {
    public static final NetworkKitInitializer INSTANCE = new NetworkKitInitializer();
    public PolicyExecutor policyExecutor;
    public final ExecutorService executorService = ExecutorsUtils.newSingleThreadExecutor("ComposedNetworkKit_initKit");
    /**
     * Two parties: the init task and one waiting thread. Neither gets past await until both have
     * arrived.
     */
    public final CyclicBarrier initBarrier = new CyclicBarrier(2);

    public final class InitTask implements Runnable {
        public final Context context;

        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        public final void run() {
            DefaultExceptionHandler defaultExceptionHandler = new DefaultExceptionHandler();
            // Read before the next line installs the wrapper. In the other order the wrapper would
            // hold itself as its previous handler.
            defaultExceptionHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
            InitReport.reportWhenInit(new InitReportCallback(defaultExceptionHandler));
            NetworkListenerRegistry networkListenerRegistry = NetworkListenerRegistry.instance;
            NetworkListener networkListener = new NetworkListener();
            networkListenerRegistry.listeners.add(networkListener);
            int i = NetworkStateReceiver.idCounter;
            Context context = this.context;
            // With no context the listener is still added and the barrier is still awaited. Only
            // the broadcast receiver is skipped.
            if (context == null) {
                Logger.w("NetworkStateReceiver", "invalid parameter");
            } else {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                try {
                    context.registerReceiver(new NetworkStateReceiver(), intentFilter);
                } catch (RuntimeException e) {
                    Logger.w("NetworkStateReceiver", "the broadcast register failed!");
                }
                Logger.v("NetworkStateReceiver", "Register Network State Listen Success!");
            }
            // Signal the party waiting on the barrier that initialization has finished
            try {
                // If no other thread reaches the barrier within one second, the timeout breaks the
                // barrier and is only logged, so this task never blocks longer than that.
                NetworkKitInitializer.this.initBarrier.await(1L, TimeUnit.SECONDS);
            } catch (BrokenBarrierException | InterruptedException | TimeoutException e) {
                Logger.w("ComposedNetworkKit", "cyclicBarrier  await error!");
            }
        }
    }
}
