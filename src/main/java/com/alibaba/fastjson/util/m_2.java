package com.alibaba.fastjson.util;

import app.util6.LogUtils;

/**
 * The download code's log lines under a tag; its builders also keep an instance.
 */
public final class m_2 {
    public static void y(String tag, String message) {
        LogUtils.logInfo(tag + ": " + message);
    }

    public static void u(String tag, String message) {
        LogUtils.logInfo(tag + ": " + message);
    }
}
