/*
 * Holds the fixed integer resource id of one layout.
 */
package com.huawei.hms.videoeditor.ai.dynamic;

public final class R$layout {
    public static final int activity_endisable_service = 2131558438;
}
