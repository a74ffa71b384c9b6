/*
 * Holds one int constant with the same value as app_name in the imageedit package.
 */
package com.huawei.hms.videoeditor.ai.prinolia;

/**
 * Resource strings
 */
public final class R$string {
    public final static int app_name = 2131886390;
}
