package ai.model;

import android.content.Context;

import analytics.AppContextHolder;
import com.huawei.hms.videoeditor.ai.common.AIException;
import app.grs.GrsUrlProvider;
import modelquery2.ModelFileChecker;
import aimodel.ModelTask;
import app.tasks.TaskImpl;
import app.task2.Tasks;

import java.io.File;

/**
 * Managing local models, including querying and downloading models.
 */
public final class LocalModelManager {

    /**
     * Default used by DownloadTask when downloadModel receives null constants.
     */
    public static final CountryConstants constants = new CountryConstants();

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * manager that is only partly built.
     */
    public static volatile LocalModelManager instance;

    public final ModelFileChecker modelRepository;

    public LocalModelManager(AppContextHolder appContextHolder) {
        Context context = appContextHolder.context;
        GrsUrlProvider.initGrs(context);
        this.modelRepository = new ModelFileChecker(context);
    }

    /**
     * Returns the singleton instance of the local model management class.
     *
     * @return Indicates the singleton instance of the local model management class.
     */
    public static LocalModelManager getInstance() {
        // The holder is fetched on every call but is only used the first time, to build the
        // manager.
        AppContextHolder instance = AppContextHolder.getInstance();
        if (LocalModelManager.instance == null) {
            synchronized (LocalModelManager.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (LocalModelManager.instance == null) {
                    LocalModelManager.instance = new LocalModelManager(instance);
                }
            }
        }
        return LocalModelManager.instance;
    }

    /**
     * Checks whether the model file exists.
     *
     * @param model the model
     * @return TaskImpl Asynchronous task object.
     */
    public final TaskImpl isModelExist(ModelTask model) {
        // A null model fails at once on the caller's thread instead of through the returned task.
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::isModelExist param is null");
        }
        return Tasks.callInBackground(new ModelExistsTask(this, model));
    }

    /**
     * Downloads an AI model.
     *
     * @param model Download the AI model.
     * @param constants Country/region ID constant.
     * @param listener Listener for the model download progress.
     * @return TaskImpl Asynchronous task object.
     */
    public final TaskImpl downloadModel(ModelTask model, CountryConstants constants, ModelDownloadListener listener) {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::downloadModel param is null");
        }
        // Null constants are accepted here; the task falls back to the shared default.
        return Tasks.callInBackground(new DownloadTask(this, model, constants, listener));
    }

    /**
     * Returns the file of the recently downloaded AI model.
     *
     * @param model the model
     * @return File Indicates the file instance.
     * @throws AIException if the model file cannot be obtained.
     */
    public final File getRecentModelFile(ModelTask model) throws AIException {
        if (model == null) {
            throw new IllegalArgumentException("AILocalModelManager::getRecentModelFile param is null");
        }
        // Unlike the other two methods, this runs synchronously on the caller's thread.
        return modelRepository.getRecentModelFile(model);
    }

}
