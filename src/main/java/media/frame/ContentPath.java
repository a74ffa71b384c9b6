/*
 * Builds the relative form of that content path once, at class load: a leading separator,
 * AppContextHolder's subdirectory name, "content" and a trailing separator. Each instance keeps
 * the app-wide context and a project id.
 */
package media.frame;

import android.content.Context;

import analytics.AppContextHolder;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import java.io.File;

public final class ContentPath {
    public static final String contentSuffix;

    static {
        String separator = File.separator;
        AppContextHolder.getInstance();
        contentSuffix = separator + AppContextHolder.getSubDirectory() + "content" + separator;
    }

    public final Context context = HVEEditorLibraryApplication.c;
    public String projectId="noId";

    public ContentPath(String projectId){
        this.projectId = projectId;

    }
}
