// Stand-in for the HMS Network Kit file manager's GlobalRequestConfig: the settings that requests
// use unless their own config sets them.
package com.huawei.hms.network.file.api;

public class GlobalRequestConfig extends RequestConfig {
    public GlobalRequestConfig genMergedRequestConfig(RequestConfig config) {
        return this;
    }
}
