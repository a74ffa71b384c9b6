/*
 * Holds fixed integer resource ids for two views.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

public final class R$id {
    public static final int content_layout = 2131362459;
    public static final int enable_service_text = 2131362566;
}
