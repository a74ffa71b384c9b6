// Stand-in for the HMS Network Kit file manager's GlobalRequestConfig: the settings that requests
// use unless their own config sets them.
package com.huawei.hms.network.file.api;

public class GlobalRequestConfig extends RequestConfig {
    /** Upload and download threads; the builder's g. */
    public int threadPoolSize;

    public GlobalRequestConfig() {
    }

    public GlobalRequestConfig(a_2 builder) {
        this.threadPoolSize = builder.g;
    }

    /** The config's builder. */
    public static class a_2 {
        public int g;
    }

    public GlobalRequestConfig genMergedRequestConfig(RequestConfig config) {
        return this;
    }
}
