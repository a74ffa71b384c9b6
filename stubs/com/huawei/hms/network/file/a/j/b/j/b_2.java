// Stands in for the HMS Network Kit file manager's body-encryption state (obfuscated name b_2, not
// served): the check value encrypted under the body key once encryption is set up (null before),
// and the error raised when it can't be.
package com.huawei.hms.network.file.a.j.b.j;

import java.io.IOException;

public final class b_2 {
    public static volatile byte[] encryptedCheck;

    private b_2() {
    }

    public static void a(byte[] encrypted) {
        encryptedCheck = encrypted;
    }

    public static final class a_2 extends IOException {
        public a_2(String message) {
            super(message);
        }
    }
}
