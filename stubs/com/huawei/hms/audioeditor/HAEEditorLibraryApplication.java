// Stand-in for the audio-editor SDK core's HAEEditorLibraryApplication: it holds the application
// context the SDK was started with.
package com.huawei.hms.audioeditor;

import android.content.Context;

public final class HAEEditorLibraryApplication {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
