/*
 * Supplies threads for an executor, all sharing one fixed name and one daemon setting taken at
 * construction.
 */
package app.connect;

import java.util.concurrent.ThreadFactory;

/**
 * 线程名称工厂，可以设置线程名称与是否是守护线程。
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final boolean daemon;

    public NamedThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // Every thread gets the same name, with no counter appended.
        Thread result = new Thread(runnable, threadName);
        result.setDaemon(daemon);
        return result;
    }
}
