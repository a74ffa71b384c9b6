/*
 * Holds one int style ID as a compile-time constant that callers inline.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

public final class R$style {
    public static final int Base_Translucent = 2131951895;
}
