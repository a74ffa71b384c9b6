/*
 * Runs one model download request as a background callable. call first scans the querier's
 * download records for this model's name. It then takes the repository's write lock, queries the
 * cloud for the model's info, reports the result to the model's event listener and passes it to
 * the repository's handleQueryResult. The task returns Boolean.TRUE when that handler succeeds and
 * otherwise throws AIException with a numeric code. The lock is released in finally.
 */
package ai.model;

import com.huawei.hms.videoeditor.ai.common.AIException;
import logging.Logger2;
import modeldownload.DownloadRecord;
import modelquery2.HttpResult;
import modelquery2.ModelFileChecker;
import modelquery2.ModelInfoQuerier;
import aimodel.ModelTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DownloadTask implements Callable {
    /**
     * Supplies the model repository whose lock, querier and result handling call uses.
     */
    public final LocalModelManager manager;

    public final ModelTask model;

    /**
     * May be null; call then uses LocalModelManager's shared constants instead.
     */
    public final CountryConstants constants;

    /**
     * Constructor
     *
     * @param manager object
     * @param model model
     * @param constants country
     * @param listener download listener
     */
    public DownloadTask(LocalModelManager manager, ModelTask model, CountryConstants constants, ModelDownloadListener listener) {
        this.manager = manager;
        this.model = model;
        this.constants = constants;

    }


    @Override
    public Object call() throws AIException {
        final ModelFileChecker modelRepository = manager.modelRepository;
        final CountryConstants countryConstants = constants != null ? constants : LocalModelManager.constants;
        // Taking this lock's write side below means no other holder of the same lock, reader or
        // writer, runs while the query and its handling are in progress.
        final ReentrantReadWriteLock lock = modelRepository.lock;
        Logger2.info("start download: " + model.getModelName());
        final ModelInfoQuerier infoQuerier = modelRepository.infoQuerier;
        String modelName = model.getModelName();
        // Walks the entries instead of calling get, so a key that differs only in case still
        // matches, e.g. key "Seg" matches model name "SEG"; null keys are skipped and the first
        // match wins.
        Iterator iterator = infoQuerier.downloadTasks.entrySet().iterator();
        DownloadRecord record;
        while (true) {
            if (!iterator.hasNext()) {
                record = null;
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            if (key != null && key.equalsIgnoreCase(modelName)) {
                record = (DownloadRecord) entry.getValue();
                break;
            }
        }
        // the found record is never treated as an active download
        boolean alreadyDownloading = false;
        if (alreadyDownloading) {
            Logger2.warn("The Model: " + model.getModelName() + " already in the download progress");
            throw new AIException("The model is already in the download process", 8);
        }
        // The lock is taken only after the scan, so the scan itself runs without it.
        lock.writeLock().lock();
        try {
            HashMap countryNames = CountryConstants.CountryMap.countryNames;
            if (countryNames.containsKey(1001)) {
                String countryName = (String) countryNames.get(1001);
            }
            // Querying under the lock keeps the query and the repository update in
            // handleQueryResult free of any other writer in between.
            HttpResult result = infoQuerier.queryModelInfo(model);
            // A null result skips onQueryFailed and ends the task. A non-200 code is reported and
            // ends the task. A model that handleQueryResult finds current or has downloaded and
            // checked ends the task.
            if (result == null || result.code != 200) {
                Logger2.error("Failed to query model information from the cloud");
                if (result != null) {
                    model.getEventListener().onQueryFailed(result);
                }
                // Code 2 goes with the query-failure message, code 7 below with the missing-model
                // message.
                throw new AIException("Failed to query model information from the cloud", 2);
            }
            // Success is reported before handleQueryResult runs, so a listener can get
            // onQuerySuccess and then onDownloadFailed for the same task.
            model.getEventListener().onQuerySuccess(result);
            Logger2.warn("download getHaField failed, use default value");
            if (modelRepository.handleQueryResult(model, result)) {
                return Boolean.TRUE;
            }
            new CountDownLatch(1);
            model.getEventListener().onDownloadFailed(result);
            Logger2.error("The model does not exist");
            throw new AIException("The model does not exist", 7);
        } finally {
            // Released in finally so an exception from the query, the listener or the handler does
            // not leave the write lock held.
            lock.writeLock().unlock();
        }
    }
}
