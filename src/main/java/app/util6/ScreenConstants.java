/*
 * Loading the class runs a static block that reads the system display density and parses a content
 * URI, storing neither; NONE is the only field.
 */
package app.util6;

import android.content.res.Resources;
import android.net.Uri;

public final class ScreenConstants {
    public static final int NONE = 0;

    static {
        // 密度 density
        float mDensity = Resources.getSystem().getDisplayMetrics().density;
        float densityValue = Resources.getSystem().getDisplayMetrics().density;
        Uri.parse("content://com.huawei.videoeditor.provider.materialscut");
    }
}
