/*
 * Holds the fixed integer resource id of one style.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

public final class R$style {
    public static final int Base_Translucent = 2131951895;
}
