package com.huawei.hms.videoeditor.ai.sdk.fenrenex;

/**
 * R.id.
 *
 */
public final class R$id {
    /**
     * content_layout.
     */
    public static final int content_layout = 0x7f0a029b;

    /**
     * enable_service_text.
     */
    public static final int enable_service_text = 0x7f0a0306;
}
