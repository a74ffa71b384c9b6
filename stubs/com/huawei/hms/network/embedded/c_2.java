// Stands in for the HMS Network Kit's embedded connect-time model (not served; its format is the
// kit's own): it holds the model file's bytes as read.
package com.huawei.hms.network.embedded;

import java.io.IOException;
import java.io.InputStream;

public class c_2 {
    private final byte[] model;

    public c_2(InputStream in) throws IOException {
        try (InputStream stream = in) {
            model = stream.readAllBytes();
        }
    }
}
