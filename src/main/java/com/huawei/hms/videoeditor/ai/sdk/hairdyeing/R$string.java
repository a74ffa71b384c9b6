package com.huawei.hms.videoeditor.ai.sdk.hairdyeing;

/**
 * R.string.
 *
 */
public final class R$string {
    /**
     * app_name.
     */
    public static final int app_name = 0x7f120136;

    /**
     * networkkit_httpdns_domain.
     */
    public static final int networkkit_httpdns_domain = 0x7f120445;

    /**
     * spec_ip_0.
     */
    public static final int spec_ip_0 = 0x7f12055c;

    /**
     * spec_ip_1.
     */
    public static final int spec_ip_1 = 0x7f12055d;

    /**
     * spec_ip_2.
     */
    public static final int spec_ip_2 = 0x7f12055e;
}
