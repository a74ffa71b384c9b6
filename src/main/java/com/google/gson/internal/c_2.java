package com.google.gson.internal;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams without failing.
 */
public final class c_2 {
    public static void h(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that fails to close
        }
    }
}
