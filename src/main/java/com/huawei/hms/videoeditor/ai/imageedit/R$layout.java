/*
 * Holds one int layout ID, inlined wherever it is referenced at compile time.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

/**
 * Resource layouts
 *
 */
public final class R$layout {
    public final static int activity_endisable_service = 2131558438;
}
