// Stands in for the audio-editor SDK's HAEEditorLibraryApplication (not in the tree, not served): it
// holds the application context the SDK was started with.
package com.huawei.hms.audioeditor;

import android.content.Context;

public final class HAEEditorLibraryApplication {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
