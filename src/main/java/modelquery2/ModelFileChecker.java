/*
 * Decides whether a model is downloaded and where its file is, and installs newer versions. Stored
 * values from LocalHashStore are turned into a path by ModelPathResolver. isModelDownloaded
 * returns true only when values exist, a path resolves, the file or directory hashes to a
 * non-empty value, and the verifier's j() on those values does not return true. getRecentModelFile
 * and isModelDownloaded run under the read half of a shared lock. handleQueryResult takes the
 * server answer from ModelInfoQuerier, downloads the file to a ".part" file beside the target,
 * compares its hash with the served one, renames it into place and then saves the new values.
 */
package modelquery2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import logging.Logger2;
import aimodel.ModelTask;
import app.network.ModelPathResolver;
import com.huawei.hms.videoeditor.ai.common.AIException;
import data.ResponseData;
import modelquery.ModelQueryResponse;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The store, resolver and querier share one weak context reference and one tracker object.
 */
public final class ModelFileChecker {
    public final ResponseData fileStore;
    /**
     * Turns stored values into a model path, names the target file for new values, and hashes
     * files and directories.
     */
    public final ModelPathResolver hashVerifier;
    public final LocalHashStore hashStore;
    public final ModelInfoQuerier infoQuerier;
    /**
     * The read lock is reentrant for the same thread, so isModelDownloaded can call
     * getRecentModelFile while already holding it.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    public ModelFileChecker(Context context) {
        WeakReference<Context> contextRef = new WeakReference<>(context);
        Object tracker = new Object();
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
            // A null map (context gone) and an empty map (nothing stored) both end in AIException
            // with code 7.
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
            // An empty path means no file was found for the stored values. It throws the same code
            // 7 as missing values.
            String filePath = this.hashVerifier.resolveModelPath(modelTask, downloadedHash);
            if (filePath.isEmpty()) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                throw new AIException("The model not download already", 7);
            }
            Logger2.logDebug("finish getRecentModelFile: " + modelTask.getKey());
            // The path is wrapped exactly as resolved. Whether it exists on disk is not checked
            // here.
            return new File(filePath);
        } finally {
            readLock.unlock();
        }
    }

    public final boolean syncModelStatus(ModelTask modelTask, HttpResult result) throws AIException {
        // AIException from isModelDownloaded, code 7 when no path resolves, propagates out of this
        // method.
        if (!isModelDownloaded(modelTask).booleanValue()) {
            StringBuilder sb = new StringBuilder("the model: ");
            Logger2.logInfo(sb.append(modelTask.getKey()).append(" not download already").toString());
            return true;
        }
        HashMap<String, String> downloadedHashes = this.hashStore.getDownloadedHashes(modelTask);
        // The verifier's k() receives the server result and the stored values only when the model
        // checks out as downloaded and its stored map is non-empty. Every path that does not throw
        // returns true.
        if (downloadedHashes != null && !downloadedHashes.isEmpty()) {
            modelTask.getModelVerifier().k(result, downloadedHashes);
        }
        StringBuilder sb2 = new StringBuilder("The model: ");
        Logger2.logInfo(sb2.append(modelTask.getKey()).append(" not download already").toString());
        return true;
    }

    public final Boolean isModelDownloaded(ModelTask modelTask) throws AIException {
        // Starts as true; only the verifier check at the end turns it to false.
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
            // Missing or empty values return FALSE before any file is touched.
            if (notDownloaded) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                return Boolean.FALSE;
            }
            // Reaching this line means values exist. If they resolve to no path,
            // getRecentModelFile throws code 7 instead of this method returning FALSE.
            File modelFile = getRecentModelFile(modelTask);
            String currentHash;
            // A directory is hashed through getDirectoryHash and a single file through
            // getFileHash. A null or empty hash returns FALSE.
            if (modelFile.isDirectory()) {
                currentHash = this.hashVerifier.getDirectoryHash(modelFile);
            } else {
                currentHash = this.hashVerifier.getFileHash(modelFile);
            }
            if (currentHash == null || currentHash.isEmpty()) {
                Logger2.logError("The model: " + modelTask.getKey() + " not download already");
                return Boolean.FALSE;
            }
            // The map is a fresh HashMap built by getDownloadedHashes, so adding "currentHash"
            // does not change the stored preferences.
            downloadedHashes.put("currentHash", currentHash);
            Logger2.logDebug("finish isModelDownloaded: " + modelTask.getKey());
            if (modelTask.getModelVerifier().j(modelTask, downloadedHashes)) {
                downloaded = false;
            }
            return Boolean.valueOf(downloaded);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Takes the server's answer to a model query. A model that is downloaded, checks out and is
     * not older than the served version is kept. Otherwise the served file is downloaded, its
     * SHA-256 compared with the served hash (a mismatch is refused and the file dropped), and it
     * replaces the older file; then its url, version and hash are stored. Returns whether the
     * model is now there.
     */
    public final boolean handleQueryResult(ModelTask modelTask, HttpResult result) throws AIException {
        // ModelInfoQuerier returns null for non-200 answers. Those, and anything other than 200,
        // return false without touching stored state.
        if (result == null || result.code != 200) {
            return false;
        }
        // An empty body parses to null and is rejected below. Malformed JSON makes Gson throw
        // JsonSyntaxException, which is unchecked and not caught.
        ModelQueryResponse served = new Gson().fromJson(result.body, ModelQueryResponse.class);
        if (served == null || TextUtils.isEmpty(served.url) || TextUtils.isEmpty(served.hash)
                || TextUtils.isEmpty(served.modelVersion)) {
            Logger2.logError("queryModelInfo answer invalid: " + result.body);
            return false;
        }
        String name = modelTask.getModelName();
        HashMap<String, String> stored = this.hashStore.getDownloadedHashes(modelTask);
        // A collected context returns false before any download.
        if (stored == null) {
            return false;
        }
        // Values are keyed by the lowercased model name: the name itself holds the url, and
        // "-model-version" and "-hash" are appended to it for the other two. For example,
        // "imedia_vr_hrtf-model-version".
        String storedVersion = stored.get(name + "-model-version");
        // The current model is kept only if a version is stored and the served version is not
        // newer, the file resolves, and the file checks out. For example, served "1.2" against
        // stored "1.10" compares as -1, so the model is kept. The checks short-circuit in order,
        // so nothing is hashed unless the path resolves. isModelDownloaded may throw AIException.
        if (storedVersion != null && compareVersions(served.modelVersion, storedVersion) <= 0
                && !this.hashVerifier.resolveModelPath(modelTask, stored).isEmpty()
                && isModelDownloaded(modelTask)) {
            return true;
        }
        HashMap<String, String> values = new HashMap<>();
        values.put(name, served.url);
        values.put(name + "-model-version", served.modelVersion);
        values.put(name + "-hash", served.hash);
        // The target is named from the new values; a null target returns false before any
        // download.
        File target = this.hashVerifier.modelFile(modelTask, values);
        if (target == null) {
            return false;
        }
        // The download goes to ".part" so that a partial or rejected file never occupies the
        // target path. For example, ".../x.bin" is downloaded to ".../x.bin.part".
        File part = new File(target.getPath() + ".part");
        try {
            target.getParentFile().mkdirs();
            ModelQuerySender.download(served.url, part);
        } catch (IOException e) {
            Logger2.logError("download model failed: " + e.getMessage());
            part.delete();
            return false;
        }
        // equalsIgnoreCase accepts upper- or lower-case hex. A null hash from getFileHash compares
        // unequal, so the file is rejected and deleted.
        if (!served.hash.equalsIgnoreCase(this.hashVerifier.getFileHash(part))) {
            Logger2.logError("The model: " + modelTask.getKey() + " hash mismatch");
            part.delete();
            return false;
        }
        // The old path is resolved from the old values before the rename. With no stored values it
        // is "", so nothing is deleted later.
        String oldPath = stored.isEmpty() ? "" : this.hashVerifier.resolveModelPath(modelTask, stored);
        // If the rename fails, the part file is dropped and the old file and values remain in use.
        if (!part.renameTo(target)) {
            part.delete();
            return false;
        }
        // The old file is deleted only when it is a different path. If the paths are equal, that
        // path now holds the new file.
        if (!oldPath.isEmpty() && !oldPath.equals(target.getPath())) {
            new File(oldPath).delete();
        }
        // Saving comes last, so the new values are written only for a file that passed the hash
        // check and was renamed into place.
        this.hashStore.saveDownloadedHashes(values);
        return true;
    }

    /**
     * Returns only a sign. Parts are split on dots, and a missing part counts as "0", so "1.2"
     * equals "1.2.0". All-digit parts are compared as BigInteger, so "1.10" is greater than "1.9"
     * and long numbers cannot overflow. Any other unequal parts compare as strings, so "1.a" is
     * less than "1.b".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            if (x.matches("\\d+") && y.matches("\\d+")) {
                int c = new BigInteger(x).compareTo(new BigInteger(y));
                if (c != 0) {
                    return c;
                }
            } else if (!x.equals(y)) {
                return x.compareTo(y);
            }
        }
        return 0;
    }
}
