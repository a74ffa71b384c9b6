/*
 * Holds export-settings state and builds the MediaStore column values that describe a finished MP4
 * file. createMediaValues is static and reads only its arguments, the file and the clock.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.viewmodel;

import android.app.Application;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hms.videoeditor.sdk.HuaweiVideoEditor;

import java.io.File;
import java.io.IOException;

public class SettingViewModel extends AndroidViewModel {

    public final Application application;

    /**
     * The Output path.
     */
    public String outputPath;

    public String fileName;

    public Uri contentUri;

    public String filePath;

    /**
     * The Cover bitmap live data.
     */
    public final MutableLiveData<Bitmap> coverBitmapLiveData = new MutableLiveData<>();

    /**
     * The Export is saving.
     */
    public final MutableLiveData<Boolean> savingLiveData = new MutableLiveData<>();

    /**
     * The Editor object
     */
    public HuaweiVideoEditor editor;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    /**
     * The title is the text before the first dot: a.b.mp4 gives a, and a name with no dot gives
     * the whole name. A name that is only a dot splits to an empty array, so TITLE is left out.
     */
    public static ContentValues createMediaValues(File file, int width, int height, long duration) throws IOException {
        // A capacity of 10 covers the nine columns put below at most.
        ContentValues mediaValues = new ContentValues(10);
        String[] fileStrArr;
        String fileName;
        fileName = file.getName();
        fileStrArr = fileName.split("\\.");
        if (fileStrArr.length > 0) {
            mediaValues.put(MediaStore.MediaColumns.TITLE, fileStrArr[0]);
        }

        mediaValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // getCanonicalPath can throw IOException, which leaves the method without a result.
        mediaValues.put(MediaStore.MediaColumns.DATA, file.getCanonicalPath());
        long timestamp = System.currentTimeMillis();
        // DATE_TAKEN and DATE_MODIFIED share one clock reading: DATE_TAKEN stays in milliseconds,
        // while DATE_MODIFIED is divided down to seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaValues.put(MediaStore.MediaColumns.DATE_TAKEN, timestamp);
        }

        mediaValues.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp / 1000);
        mediaValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Written as width x height, for example 1920x1080.
            mediaValues.put(MediaStore.MediaColumns.RESOLUTION, width + "x" + height);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mediaValues.put(MediaStore.MediaColumns.DURATION, duration);
        }
        // File.length() gives 0 for a file that does not exist.
        mediaValues.put(MediaStore.MediaColumns.SIZE, file.length());
        return mediaValues;
    }
}
