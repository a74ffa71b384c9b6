// Stand-in for the HMS Network Kit file manager's RequestConfig: one request's own settings.
package com.huawei.hms.network.file.api;

public class RequestConfig {
}
