package com.huawei.hms.videoeditor.ai.sdk.fenrenex;

/**
 * R.layout.
 *
 */
public final class R$layout {
    /**
     * activity_endisable_service.
     */
    public static final int activity_endisable_service = 0x7f0d0026;
}
