package com.huawei.hms.videoeditor.ai.imageedit;

/**
 * Resource strings
 */
public final class R$string {
    /**
     * This value is the same as app_name in the prinolia package's R$string.
     */
    public final static int app_name = 2131886390;
    public final static int hms_bindfaildlg_message = 2131886908;
    public final static int hms_bindfaildlg_title = 2131886909;
    public final static int hms_confirm = 2131886910;
    public final static int hms_is_spoof = 2131886911;
    public final static int hms_spoof_hints = 2131886912;
}
