package com.huawei.hms.videoeditor.ai.sdk.fenrenex;

/**
 * R.color.
 *
 */
public final class R$color {
    /**
     * emui_color_gray_1.
     */
    public static final int emui_color_gray_1 = 0x7f060113;

    /**
     * emui_color_gray_10.
     */
    public static final int emui_color_gray_10 = 0x7f060114;

    /**
     * emui_color_gray_7.
     */
    public static final int emui_color_gray_7 = 0x7f060115;
}
