/*
 * Holds fixed integer resource ids for three colors, looked up by field name.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

public final class R$color {
    public static final int emui_color_gray_1 = 2131099923;
    public static final int emui_color_gray_10 = 2131099924;
    public static final int emui_color_gray_7 = 2131099925;
}
