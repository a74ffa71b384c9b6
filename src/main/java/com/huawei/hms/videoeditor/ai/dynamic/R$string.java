/*
 * Holds fixed integer resource ids for five strings, so code can load the text by id.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

public final class R$string {
    public static final int hms_bindfaildlg_message = 2131886908;
    public static final int hms_bindfaildlg_title = 2131886909;
    public static final int hms_confirm = 2131886910;
    public static final int hms_is_spoof = 2131886911;
    public static final int hms_spoof_hints = 2131886912;
}
