// Stands in for the HVE SDK's HVEEditorLibraryApplication (not in the tree, not served): it holds
// the application context the SDK was started with.
package com.huawei.hms.videoeditor;

import android.content.Context;

public final class HVEEditorLibraryApplication {
    public static Context c;
}
