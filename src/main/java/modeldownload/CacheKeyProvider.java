/*
 * Derives string keys for a model task from its content name under a "videoeditorkit" prefix: g
 * builds a hyphen-joined cache name, and h builds a string joined with File.separator.
 */
package modeldownload;

import com.welsalia.common.y_2;

import cpu.CpuTypeDetector;
import model.ModelTask;

import java.io.File;
import java.util.HashMap;

/**
 * CacheKeyProvider
 */
public final class CacheKeyProvider extends com.google.common.primitives.ModelStrategy {
    @Override
    public String g(ModelTask baseTask, HashMap configItem) {
        // Joins "videoeditorkit-", the content name, the CPU type from CpuTypeDetector and the
        // String returned by the d call for the "-model-version" suffix, so tasks on different CPU
        // types get different names.
        String cacheName = y_2.t("videoeditorkit-").append(baseTask.getContentName()).append("-")
                .append(CpuTypeDetector.getPhoneType()).append("-")
                .append((String) androidx.media3.container.a_2.d(baseTask,
                        new StringBuilder(), "-model-version", configItem))
                .toString();
        return cacheName;
    }

    @Override
    public String h(ModelTask baseTask) {
        String contentName = baseTask.getContentName();
        String[] segmentKitType = contentName.split("-");
        if (segmentKitType.length > 0) {
            return android.support.v4.media.b_2.d(y_2.t("videoeditorkit"), File.separator, contentName);
        } else {
            return "videoeditorkit";
        }
    }
}
