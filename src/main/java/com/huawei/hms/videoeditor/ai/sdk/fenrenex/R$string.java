package com.huawei.hms.videoeditor.ai.sdk.fenrenex;

/**
 * R.string.
 *
 */
public final class R$string {
    /**
     * app_name.
     */
    public static final int app_name = 0x7f120136;

    /**
     * hms_bindfaildlg_message.
     */
    public static final int hms_bindfaildlg_message = 0x7f12033c;

    /**
     * hms_bindfaildlg_title.
     */
    public static final int hms_bindfaildlg_title = 0x7f12033d;

    /**
     * hms_confirm.
     */
    public static final int hms_confirm = 0x7f12033e;

    /**
     * hms_is_spoof.
     */
    public static final int hms_is_spoof = 0x7f12033f;

    /**
     * hms_spoof_hints.
     */
    public static final int hms_spoof_hints = 0x7f120340;
}
