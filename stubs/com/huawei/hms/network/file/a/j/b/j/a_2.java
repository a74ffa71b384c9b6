// Stands in for the HMS Network Kit file manager's body-key holder (obfuscated name a_2, not
// served): a 16-byte AES key kept for the process, made at random when first asked for with
// create set; null before that.
package com.huawei.hms.network.file.a.j.b.j;

import java.security.SecureRandom;

public final class a_2 {
    private static byte[] key;

    private a_2() {
    }

    public static synchronized byte[] b(boolean create) {
        if (key == null && create) {
            key = new byte[16];
            new SecureRandom().nextBytes(key);
        }
        return key;
    }
}
