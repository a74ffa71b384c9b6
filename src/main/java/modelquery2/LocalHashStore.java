/*
 * Reads and writes a model's string values in one private SharedPreferences file.
 * getDownloadedHashes asks the task's verifier strategy which keys to look up and returns only
 * those with non-empty values. saveDownloadedHashes writes a map of values back into the same
 * file. ModelFileChecker treats a null result (context gone) and an empty result (nothing stored)
 * alike, as "not downloaded".
 */
package modelquery2;

import android.content.Context;
import android.content.SharedPreferences;

import logging.Logger2;
import aimodel.ModelTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public final class LocalHashStore {
    public final WeakReference<Context> contextRef;
    public final Object modelTracker;

    public LocalHashStore(WeakReference<Context> context, Object tracker) {
        this.contextRef = context;
        this.modelTracker = tracker;
    }

    public final HashMap getDownloadedHashes(ModelTask task) {
        com.google.common.primitives.ModelStrategy config = task.getModelVerifier();
        config.e();
        List<String> keys = config.f(task);
        Context context = this.contextRef.get();
        // A collected context returns null, which is distinct from an empty map.
        if (context == null) {
            Logger2.logError("isModelExist context is invaild");
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("com.huawei.hms.videoeditor.ai.download.videoeditorkit", Context.MODE_PRIVATE);
        HashMap<String, String> result = new HashMap<>();
        for (String key : keys) {
            // A missing key reads as "", so absent keys and empty values are both left out. For
            // keys {a, b} with only a stored, the result is {a: its value}.
            String value = sp.getString(key, "");
            if (value != null && !value.isEmpty()) {
                result.put(key, value);
            }
        }
        return result;
    }

    /**
     * Stores a downloaded model's values under their keys, in the file getDownloadedHashes reads.
     */
    public final void saveDownloadedHashes(HashMap<String, String> values) {
        Context context = this.contextRef.get();
        // If the context has been collected, nothing is saved and no error is reported.
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("com.huawei.hms.videoeditor.ai.download.videoeditorkit", Context.MODE_PRIVATE).edit();
        for (java.util.Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // commit() writes synchronously before returning, so the next getDownloadedHashes sees the
        // new values.
        editor.commit();
    }
}
