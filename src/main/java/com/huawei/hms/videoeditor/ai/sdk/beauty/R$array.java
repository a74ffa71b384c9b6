package com.huawei.hms.videoeditor.ai.sdk.beauty;

/**
 * R.array.
 *
 */
public final class R$array {
    /**
     * huawei_module_network_services.
     */
    public static final int huawei_module_network_services = 0x7f030004;
}
