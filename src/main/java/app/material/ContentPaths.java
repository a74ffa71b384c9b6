/*
 * Builds three storage paths once, when the class loads, from the files directory of the context
 * in AppContextHolder. rootDir is that directory, baseDir is its content folder, and contentDir is
 * the result of EditorUtils.appendAndBuild given the content folder path, the separator and
 * "default".
 */
package app.material;

import analytics.AppContextHolder;
import java.io.File;
import time.EditorUtils;

/**
 * 素材存放路径
 *
 */
public final class ContentPaths {
    /**
     * TemplateDownloadCallback uses this as the parent of the chroma_key folder.
     */
    public static final String contentDir;
    /** The app files directory, and its content folder. */
    public static final String rootDir;
    /**
     * Equals rootDir plus the separator and "content", which is the same prefix contentDir is
     * built from.
     */
    public static final String baseDir;

    static {
        // The static block dereferences AppContextHolder's context, so a null context at first use
        // of this class fails class initialization.
        StringBuilder builder = new StringBuilder().append(AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath());
        String separator = File.separator;
        contentDir = EditorUtils.appendAndBuild(builder.append(separator).append("content"), separator, "default");
        rootDir = AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath();
        baseDir = rootDir + separator + "content";
        AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath();
        AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath();
        AppContextHolder.getInstance().context.getFilesDir().getAbsolutePath();
    }
}
