/*
 * Takes the library's context once, at construction, and holds it weakly, so get() can return null
 * once it is collected.
 */
package transfer;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;

/**
 * Holds the context that the materials' local records are read with.
 */
public final class ContentCache {
    public final Reference<Context> contextRef = new WeakReference<>(HAEEditorLibraryApplication.getContext());
}
