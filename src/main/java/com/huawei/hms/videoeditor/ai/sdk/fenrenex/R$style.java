package com.huawei.hms.videoeditor.ai.sdk.fenrenex;

/**
 * R.style.
 *
 */
public final class R$style {
    /**
     * Base_Translucent.
     */
    public static final int Base_Translucent = 0x7f130117;
}
