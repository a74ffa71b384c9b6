/*
 * Background callable that asks the manager's model repository whether the given model is
 * downloaded and returns that answer as the task's result.
 */
package ai.model;

import com.huawei.hms.videoeditor.ai.common.AIException;
import aimodel.ModelTask;

import java.util.concurrent.Callable;

public final class ModelExistsTask implements Callable {
    @Override
    public Object call() throws AIException {
        // Exceptions thrown by the check leave call unchanged.
        return manager.modelRepository.isModelDownloaded(model);
    }

    public final LocalModelManager manager;

    public final ModelTask model;

    /**
     * Constructor
     *
     * @param manager object
     * @param model model
     */
    public ModelExistsTask(LocalModelManager manager, ModelTask model) {
        this.manager = manager;
        this.model = model;
    }
}
