/*
 * Loads the native media library behind a lazily created singleton, using double-checked locking
 * so that only one thread performs the load.
 */
package app.render4;

import analytics.AppContextHolder;
import time.EditorUtils;
import diagnostics.AnalyticsLog;

public final class NativeLibLoader {
    /**
     * Volatile so that a thread reading a non-null instance also sees it fully built.
     */
    public static volatile NativeLibLoader instance;

    public static NativeLibLoader getInstance() {
        if (instance == null) {
            synchronized(NativeLibLoader.class) {
                if (instance == null) {
                    NativeLibLoader loader = new NativeLibLoader();
                    AppContextHolder.getInstance();
                    try {
                        System.loadLibrary("HuaweiMediaCreativity");
                        AnalyticsLog.log("load library HuaweiMediaCreativity!");
                        // Published only after the load returns; if it throws, instance stays null
                        // and the next call tries again.
                        instance = loader;
                    } catch (Exception e) {
                        EditorUtils.createBuilder("load library fail!").append(e.getMessage());
                        throw e;
                    }
                }
            }
        }

        return instance;
    }
}
