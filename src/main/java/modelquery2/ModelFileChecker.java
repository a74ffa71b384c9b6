package modelquery2;

import android.content.Context;

import logging.Logger2;
import aimodel.ModelTask;
import app.audio2.AudioVolumeScaler;
import app.network.ModelPathResolver;
import app.util2.FileAndDeviceUtils;
import com.huawei.hms.videoeditor.ai.common.AIException;
import data.ResponseData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The store, resolver and querier share one weak context reference and one AudioVolumeScaler.
 */
public final class ModelFileChecker {
    public final ResponseData fileStore;
    public final ModelPathResolver hashVerifier;
    public final LocalHashStore hashStore;
    public final ModelInfoQuerier infoQuerier;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ModelFileChecker(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        AudioVolumeScaler tracker = new AudioVolumeScaler();
        this.fileStore = new ResponseData(contextRef);
        this.hashVerifier = new ModelPathResolver(contextRef, tracker);
        this.hashStore = new LocalHashStore(contextRef, tracker);
        this.infoQuerier = new ModelInfoQuerier(contextRef, tracker);
    }

    public final File getRecentModelFile(ModelTask modelTask) throws AIException {
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        boolean fileExist = false;
        try {
            Logger2.logDebug("start getRecentModelFile: " + modelTask.getKey());
            readLock.lock();
            HashMap downloadedHash = this.hashStore.getDownloadedHashes(modelTask);
            // A collected context (null) and an empty map both count as not downloaded and throw
            // code 7.
            if (downloadedHash == null) {
                fileExist = true;
            }
            boolean fileExist2 = fileExist;
            if (downloadedHash != null && downloadedHash.isEmpty()) {
                fileExist2 = true;
            }
            if (fileExist2) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                throw new AIException("The model not download already", 7);
            }
            String filePath = this.hashVerifier.resolveModelPath(modelTask, downloadedHash);
            // A model whose stored hashes resolve to no path is reported with the same code 7.
            if (filePath.isEmpty()) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                throw new AIException("The model not download already", 7);
            }
            Logger2.logDebug("finish getRecentModelFile: " + modelTask.getKey());
            return new File(filePath);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns true on every path. The verifier is consulted only when the model counts as
     * downloaded and stored hashes exist.
     */
    public final boolean syncModelStatus(ModelTask modelTask, HttpResult result) throws AIException {
        if (!isModelDownloaded(modelTask).booleanValue()) {
            StringBuilder sb = com.google.gson.internal.b_2.d("the model: ");
            Logger2.logInfo(sb.append(modelTask.getKey()).append(" not download already").toString());
            return true;
        }
        HashMap<String, String> downloadedHashes = this.hashStore.getDownloadedHashes(modelTask);
        if (downloadedHashes != null && !downloadedHashes.isEmpty()) {
            this.hashStore.modelTracker.getClass();
            modelTask.getModelVerifier().k(result, downloadedHashes);
        }
        StringBuilder sb2 = com.google.gson.internal.b_2.d("The model: ");
        Logger2.logInfo(sb2.append(modelTask.getKey()).append(" not download already").toString());
        return true;
    }

    public final Boolean isModelDownloaded(ModelTask modelTask) throws AIException {
        boolean downloaded = true;
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        try {
            Logger2.logDebug("start isModelDownloaded: " + modelTask.getKey());
            readLock.lock();
            HashMap<String, String> downloadedHashes = this.hashStore.getDownloadedHashes(modelTask);
            boolean hashesMissing = downloadedHashes == null;
            boolean notDownloaded = hashesMissing;
            if (downloadedHashes != null) {
                hashesMissing = downloadedHashes.isEmpty();
                notDownloaded = hashesMissing;
            }
            if (notDownloaded) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                return Boolean.FALSE;
            }
            // This takes the read lock again while it is already held; ReentrantReadWriteLock lets
            // the same thread re-enter its read lock. The earlier empty-hash check means only an
            // unresolved path can throw here.
            File modelFile = getRecentModelFile(modelTask);
            this.hashVerifier.getClass();
            String currentHash;
            if (modelFile.isDirectory()) {
                currentHash = FileAndDeviceUtils.getDirectoryHash(modelFile);
            } else {
                currentHash = FileAndDeviceUtils.getFileHash(modelFile);
            }
            if (currentHash == null || currentHash.isEmpty()) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                return Boolean.FALSE;
            }
            // The map is a fresh HashMap built by LocalHashStore, so adding "currentHash" does not
            // touch the stored preferences.
            downloadedHashes.put("currentHash", currentHash);
            Logger2.logDebug("finish isModelDownloaded: " + modelTask.getKey());
            this.hashStore.modelTracker.getClass();
            // A true result from the verifier makes this method return FALSE.
            if (modelTask.getModelVerifier().j(modelTask, downloadedHashes)) {
                downloaded = false;
            }
            return Boolean.valueOf(downloaded);
        } finally {
            readLock.unlock();
        }
    }
}
