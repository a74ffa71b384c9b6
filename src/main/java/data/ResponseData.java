/*
 * Built from a weak context reference, which lets the context be collected while this object
 * lives.
 */
package data;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The model files' store of ModelFileChecker, made with the checker's weak context reference.
 */
public final class ResponseData {
    public ResponseData(WeakReference<Context> contextRef) {
    }
}
