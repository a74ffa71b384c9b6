/*
 * Owns the single model definition named imedia_vr_hrtf and downloads and locates that model
 * through the process-wide LocalModelManager. initialize first signals the panel callback on the
 * UI thread. It then starts a background DownloadTask that reports progress to
 * ModelProgressTracker, success to DownloadSuccessCallback and failure to DownloadErrorHandler;
 * the error handler reuses this object's model and store. getModelPath builds the path of the
 * model's .bin file from the most recent downloaded model location.
 */
package audiomodel;

import ai.model.CountryConstants;
import ai.model.DownloadTask;
import ai.model.LocalModelManager;
import analytics.AppContextHolder;
import app.task2.Tasks;
import app.tasks.TaskImpl;
import app.util.CommonUtils;
import com.welsalia.common.StringUtils2;
import com.huawei.hms.videoeditor.ai.common.AIException;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment;
import com.huawei.hms.audioeditor.ui.editor.panel.fragments.AudioSpaceRenderPanelFragment$a;
import progress.ModelProgressTracker;

import java.io.File;
import java.io.IOException;

public final class ModelManager {
    public final com.google.gson.internal.b_2 host;
    public final ModelDefinition imediaHrtfModel;
    public final LocalModelManager modelStore;

    public ModelManager(com.google.gson.internal.b_2 host) {
        this.host = host;
        this.imediaHrtfModel = new ModelDefinition("imedia_vr_hrtf");
        // Lazily creates the shared local model manager
        if (LocalModelManager.instance == null) {
            // Double-checked creation. The outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from creating two instances.
            synchronized (LocalModelManager.class) {
                if (LocalModelManager.instance == null) {
                    LocalModelManager.instance = new LocalModelManager(AppContextHolder.getInstance());
                }
            }
        }
        // Every ModelManager shares this one store.
        this.modelStore = LocalModelManager.instance;
    }

    public final String getModelPath() {
        LocalModelManager localModelManager = this.modelStore;
        ModelDefinition model = this.imediaHrtfModel;
        try {
            if (model == null) {
                throw new IllegalArgumentException("AILocalModelManager::getRecentModelFile param is null");
            }
            // getRecentModelFile throws AIException when the model has not been downloaded.
            // Otherwise the separator and file name are appended to its canonical path, for
            // example ".../model" becomes ".../model/imedia_vr_hrtf.bin".
            String canonicalPath = localModelManager.getRecentModelFile(model).getCanonicalPath();
            StringBuilder sb = new StringBuilder();
            sb.append(File.separator).append("imedia_vr_hrtf.bin");
            return canonicalPath + sb.toString();
        } catch (AIException | IOException e) {
            StringUtils2.logError(e, StringUtils2.newBuilder("getModelPath error: "));
            return "";
        }
    }

    public final void initialize(AudioSpaceRenderPanelFragment$a callback) {
        StringBuilder sb = CommonUtils.toStringBuilder("enter initialize");
        sb.append(this.host);
        Object strategyInstance = LocalModelManager.constants;
        CountryConstants callbackGroup = new CountryConstants();
        // A null callback is accepted. No UI signal is sent, and the three listeners receive null
        // and skip their callback steps.
        if (callback != null) {
            int i = AudioSpaceRenderPanelFragment.J;
            AudioSpaceRenderPanelFragment audioSpaceRenderPanelFragment = callback.this$0;
            // b() is handed to the activity of the callback's fragment through runOnUiThread,
            // before the download task is started.
            audioSpaceRenderPanelFragment.n.runOnUiThread(() -> callback.b());
        }
        ModelProgressTracker progressTracker = new ModelProgressTracker(callback);
        DownloadSuccessCallback successCallback = new DownloadSuccessCallback(callback);
        DownloadErrorHandler errorHandler = new DownloadErrorHandler(this, callback);
        LocalModelManager localModelManager = this.modelStore;
        ModelDefinition model = this.imediaHrtfModel;
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::downloadModel param is null");
        }
        // The null check above has already run, so DownloadTask always receives a model. Its
        // success and failure go to the two listeners attached below.
        TaskImpl task = Tasks.callInBackground(new DownloadTask(localModelManager, model, callbackGroup, progressTracker));
        task.addOnSuccessListener(successCallback);
        task.addOnFailureListener(errorHandler);
    }
}
