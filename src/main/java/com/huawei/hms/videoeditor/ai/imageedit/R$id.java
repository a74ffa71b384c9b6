/*
 * Int ID constants, inlined at compile time into any class that reads them.
 */
package com.huawei.hms.videoeditor.ai.imageedit;

/**
 * Resource IDs
 */
public final class R$id {
    public final static int content_layout = 2131362459;
    public final static int enable_service_text = 2131362566;
}
