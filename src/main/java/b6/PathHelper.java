/*
 * Makes sure the audio editor's content folder exists under the app's files directory, and logs a
 * warning when it cannot be made.
 */
package b6;

import android.content.Context;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;

import java.io.File;

/**
 * The folders materials are saved in.
 */
public final class PathHelper {
    /**
     * Makes the materials' folder, files/content, of the audio editor's context.
     */
    public static void prepare() {
        Context context = HAEEditorLibraryApplication.getContext();
        File content = new File(context.getFilesDir(), "content");
        // mkdirs returns false on failure and also when nothing was made, so an existing folder is
        // ruled out first and only a real failure is logged; it never throws.
        if (!content.exists() && !content.mkdirs()) {
            log.LogUtil.logWarn("content folder not made: " + content);
        }
    }
}
