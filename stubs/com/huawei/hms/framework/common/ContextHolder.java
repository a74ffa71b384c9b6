// Stands in for the HMS framework's ContextHolder (not served): the application context, which the
// SDK keeps in AppContextHolder.
package com.huawei.hms.framework.common;

import android.content.Context;

import analytics.AppContextHolder;

public final class ContextHolder {
    public static Context getAppContext() {
        return AppContextHolder.appContext;
    }
}
