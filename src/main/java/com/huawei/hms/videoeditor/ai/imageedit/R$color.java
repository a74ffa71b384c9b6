/*
 * Compile-time int constants; any class using them inlines the values, so changes need recompiling
 * those classes.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

public final class R$color {
    public static final int emui_color_gray_1 = 2131099923;
    public static final int emui_color_gray_10 = 2131099924;
    public static final int emui_color_gray_7 = 2131099925;
}
