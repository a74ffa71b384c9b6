package com.huawei.hms.videoeditor.ai.sdk.velrira;

/**
 * R.string.
 *
 */
public final class R$string {
    /**
     * app_name.
     */
    public static final int app_name = 0x7f120136;
}
