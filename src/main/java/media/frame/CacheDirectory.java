/*
 * Builds an absolute cache folder path once, when the class loads, from the app files directory,
 * AppContextHolder's subdirectory name, "content" and a trailing separator. Each instance only
 * carries an id string.
 */
package media.frame;

import analytics.AppContextHolder;

import com.huawei.hms.videoeditor.HVEEditorLibraryApplication;

import java.io.File;

public final class CacheDirectory {

    public static final String cacheRoot;

    static {
        String filesDir = String.valueOf(HVEEditorLibraryApplication.c.getFilesDir());
        String separator = File.separator;
        AppContextHolder.getInstance();
        cacheRoot = filesDir + separator + AppContextHolder.getSubDirectory() + "content" + separator;
    }

    public String cacheId="noId";

    public CacheDirectory(String id){
        this.cacheId = id;

    }
}
