/*
 * Fetches a material's download URL and then downloads, verifies, decrypts and unpacks the
 * material file, reporting each outcome to a listener and to analytics. queryDownloadUrl sends a
 * query event and turns the asynchronous answer into a MaterialsDownLoadUrlResp carrying the URL,
 * checksum and encryption key. downloadMaterial builds a path per content type under the app files
 * directory. It either hands an already present file to processDownloadedFile or registers a
 * ranged download in the static DownloadRegistry fields and starts it with a DownloadCallback.
 * processDownloadedFile checks the SHA-256 against the expected checksum, decrypts AES-GCM files,
 * unzips zip archives within size and entry limits, then calls onComplete and onStatus.
 * reportDownloadResult and notifyPermissionOrInnerError turn result codes into analytics events.
 */
package app.material;

import android.content.Context;
import android.text.TextUtils;

import app.materials.MaterialsDownLoadUrlReq;
import app.materials.MaterialsDownloadResourceEvent;
import app.net.DownloadManager;
import app.net.RangeGetRequest;
import app.net.request.NetworkListenerBase;
import app.render.ConfigData;
import app.text.ConfigFile;
import app.util6.MediaUtils;
import app.util6.LogUtils;
import app.util6.PrefsStore;
import analytics.AnalyticsReporter;
import analytics2.ErrorEvent;
import analytics2.ModelDownloadEvent;
import analytics2.MaterialOperateEvent;
import analytics2.TemplateEvent;
import analytics.AppContextHolder;
import com.welsalia.common.StringUtils2;
import com.google.gson.Gson;
import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.videoeditor.common.utils.HashUtils;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.sdk.util.FileUtils;
import download3.DownloadCallback;
import download3.DownloadRegistry;
import material.MaterialColumnNames;
import material.MaterialsDownLoadUrlResp;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import query.QueryDownloadUrlEvent;
import query.QueryDownloadUrlProcessor;
import query.QueryDownloadUrlResponse;
import settings.Settings;
import time.EditorUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static members, so callers use the class directly; the static DownloadRegistry fields
 * it writes are shared by every download started here.
 */
public final class MaterialDownloader {
    public static final PrefsStore materialsUpdateTimeKey = PrefsStore.getInstance("MaterialsUpdateTime");

    /**
     * Resolves the download URL for one material id; the result arrives later through
     * callback.onFinish. Each failure path calls callback.onError with a MaterialsException and
     * sends an error code to ErrorEvent, and most paths return before any request is sent.
     */
    @Deprecated
    public static void queryDownloadUrl(MaterialsDownLoadUrlReq materialsDownLoadUrlReq, MaterialCallback callback) {
        // A null or empty material id fails at once with code 5, before any event is built or any
        // network check is made.
        if (TextUtils.isEmpty(materialsDownLoadUrlReq.materialId)) {
            LogUtils.logInfo("material id is null");
            callback.onError(new MaterialsException("material id is null", 5));
            ErrorEvent.reportError(String.valueOf(5));
            return;
        }

        QueryDownloadUrlEvent event = new QueryDownloadUrlEvent();
        event.materialId = materialsDownLoadUrlReq.materialId;
        AppContextHolder appContextHolder = AppContextHolder.getInstance();
        String region;
        // The region is read under AppContextHolder.TOKEN_LOCK, the lock object other users of the
        // shared holder can also take; a null or empty region is sent as an empty string, so the
        // event never carries null.
        synchronized (AppContextHolder.TOKEN_LOCK) {
            region = TextUtils.isEmpty(appContextHolder.region) ? "" : appContextHolder.region;
        }
        event.region = region;
        event.eventType = 1003;

        // 检查网络是否可用
        if (!com.huawei.hms.videoeditor.sdk.p.b_2.a()) {
            callback.onError(new MaterialsException("no internet", 20));
            ErrorEvent.reportError(String.valueOf(20));
            return;
        }

        // The listener runs when the processor answers; the casts assume the processor passes back
        // its own QueryDownloadUrlEvent and QueryDownloadUrlResponse types.
        QueryDownloadUrlProcessor processor = new QueryDownloadUrlProcessor(new EventListener() {
            @Override
            public void onSuccess(BaseEvent baseEvent, BaseResponse baseResponse) {
                QueryDownloadUrlEvent event = (QueryDownloadUrlEvent) baseEvent;
                QueryDownloadUrlResponse queryDownloadUrlResponse = (QueryDownloadUrlResponse) baseResponse;
                LogUtils.logWarning("query download url return");
                // Outcomes: a null response gives code 14, a response with an empty URL gives code
                // 2, and only a non-empty URL reaches onFinish. hasNextPage is fixed at 0 because
                // one id yields a single result.
                if (queryDownloadUrlResponse != null) {
                    MaterialsDownLoadUrlResp resp = new MaterialsDownLoadUrlResp();
                    resp.downloadUrl = queryDownloadUrlResponse.downloadUrl;
                    resp.hasNextPage = 0;
                    resp.updateTime = queryDownloadUrlResponse.updateTime;
                    resp.checksum = queryDownloadUrlResponse.checksum;
                    resp.encryptionKey = queryDownloadUrlResponse.encryptionKey;
                    if (!StringUtils2.isEmpty(resp.downloadUrl)) {
                        callback.onFinish(resp);
                        LogUtils.logWarning("response return success");
                    } else {
                        callback.onError(new MaterialsException("download url is null", 2));
                        ErrorEvent.reportError(String.valueOf(2));
                    }
                } else {
                    LogUtils.logInfo("response is null");
                    callback.onError(new MaterialsException("cutContent is null", 14));
                    ErrorEvent.reportError(String.valueOf(14));
                }
            }

            @Override
            public void onError(BaseEvent baseEvent, long errCode, String errMsg) {
                LogUtils.logInfo("queryDownLoadUrl failed, " + errCode);
                ErrorEvent.reportError(String.valueOf(errCode));
                callback.onError(new MaterialsException(errMsg, 2));
            }
        });

        // ret stays 0 when the request is sent, and notifyPermissionOrInnerError then returns
        // without touching the callback. Without network permissions ret becomes 9, nothing is
        // sent and the callback gets the permission error.
        int ret = 0;
        if (!NetworkListenerBase.hasNetworkPermissions()) {
            ret = 9;
        } else {
            processor.send(event);
        }
        notifyPermissionOrInnerError(ret, callback);
    }

    /**
     * Starts or resumes getting one material file. Results go to listener: a file already on disk
     * is verified and unpacked on the calling thread, while a new download is handed to
     * DownloadManager and finishes in DownloadCallback. A duplicate request returns without
     * calling the listener.
     */
    public static void downloadMaterial(MaterialsDownloadResourceEvent materialsDownloadResourceEvent, StatusListener listener) {
        // 记录下载开始时间
        ModelDownloadEvent modelDownloadEvent = ModelDownloadEvent.getOrCreate(materialsDownloadResourceEvent.contentId);
        // getOrCreate may give null, so the start time is set only when an event exists;
        // reportDownloadResult later reads it for template timing.
        if (modelDownloadEvent != null) {
            modelDownloadEvent.startTime = System.currentTimeMillis();
        }
        final String url = materialsDownloadResourceEvent.url;
        Pattern patternUrl = Pattern.compile("[a-zA-z]+://[^\\s]*");
        if (TextUtils.isEmpty(url) || !patternUrl.matcher(url).matches()) {
            LogUtils.logInfo("url is illegal.");
            listener.onFailure(new MaterialsException("url is illegal", 5));
            reportDownloadResult(5, materialsDownloadResourceEvent, null, false);
            return;
        }

        // Maps the numeric content type to a folder name; a type not in the map, such as 99, gets
        // the folder "default". For example type 13 saves under content/template.
        Map<Integer, String> contentTypes = new HashMap<>();
        contentTypes.put(1, "videolong");
        contentTypes.put(2, "effect");
        contentTypes.put(3, "filter");
        contentTypes.put(4, "sticker");
        contentTypes.put(5, "videoanimation");
        contentTypes.put(6, "textfont");
        contentTypes.put(7, "textflower");
        contentTypes.put(8, "textbubble");
        contentTypes.put(9, "textanimation");
        contentTypes.put(10, "canvas");
        contentTypes.put(11, "audiomusic");
        contentTypes.put(12, "audioeffect");
        contentTypes.put(13, "template");
        contentTypes.put(14, "aifilter");
        contentTypes.put(15, "picture");
        contentTypes.put(16, "transition");
        contentTypes.put(17, "masking");
        contentTypes.put(18, "stickeranimation");
        contentTypes.put(19, "texttemplate");
        contentTypes.put(20, "watermark");
        contentTypes.put(21, "cuverspeed");
        contentTypes.put(22, "stickerface");
        contentTypes.put(23, "customstickers");
        contentTypes.put(24, "aihair");

        File filesDir = materialsDownloadResourceEvent.context.getFilesDir();
        String baseDir = filesDir.toString() + File.separator;
        String baseFilesDir = baseDir + AppContextHolder.getDataDirPrefix() + "content" + File.separator;
        String newContentType = TextUtils.isEmpty(contentTypes.get(materialsDownloadResourceEvent.contentType)) ? "default" : contentTypes.get(materialsDownloadResourceEvent.contentType);
        String filePath = baseFilesDir + newContentType;

        String suffix = url.substring(url.lastIndexOf("."));
        String tempSuffix = suffix.substring(1);
        String savedSuffix = suffix;
        // Encrypted materials are stored as contentId plus ".kwve" and decrypted later into
        // contentId plus the URL suffix, so both names can exist side by side.
        if (!StringUtils2.isEmpty(materialsDownloadResourceEvent.encryptionKey)) {
            savedSuffix = ".kwve";
        }

        Context context = materialsDownloadResourceEvent.context;
        String fileName = materialsDownloadResourceEvent.contentId + savedSuffix;
        MaterialEventArgs eventArgs = new MaterialEventArgs(listener, filePath,
                materialsDownloadResourceEvent, savedSuffix,
                tempSuffix, suffix);
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return;
        }

        // An already downloaded file is processed directly
        File file = new File(filePath, fileName);
        // A file already at the target path skips the network entirely. If processing throws, a
        // leftover plain-suffix copy is deleted and the failure is reported with code 14, so the
        // next call starts clean.
        if (file.exists() && file.isFile()) {
            try {
                processDownloadedFile(file, tempSuffix, suffix, materialsDownloadResourceEvent, listener);
                return;
            } catch (Exception e) {
                File originalFile = new File(eventArgs.id, materialsDownloadResourceEvent.contentId + suffix);
                if (originalFile.exists() && originalFile.isFile()) {
                    LogUtils.logWarning("onCompleted  file.delete : " + originalFile.delete());
                }
                listener.onFailure(e);
                EditorUtils.appendExceptionLog(e, new StringBuilder().append("onDownloadExists"));
                reportDownloadResult(14, materialsDownloadResourceEvent, file, false);
                return;
            }
        }

        // The same GlobalRequestConfig is given to both the RangeGetRequest and the
        // DownloadManager; its value comes from the Settings key "threadPoolSize", with 8 as the
        // default.
        GlobalRequestConfig.a_2 configBuilder = new GlobalRequestConfig.a_2();
        configBuilder.g = Settings.getInt("threadPoolSize", 8, true, true);
        GlobalRequestConfig config = new GlobalRequestConfig(configBuilder);
        try {
            RangeGetRequest.Builder requestBuilder = new RangeGetRequest.Builder();
            requestBuilder.path = filePath + File.separator + fileName;
            requestBuilder.config = config;
            requestBuilder.url = url;
            // currentRequest and downloader are static fields overwritten by every call, and the
            // following lines read them back. An invalid request fails the listener without any
            // analytics report.
            DownloadRegistry.currentRequest = new RangeGetRequest(requestBuilder);
        } catch (FileManagerException e) {
            LogUtils.logInfo(EditorUtils.createBuilder("init request builder fail ").append(e.getMessage()).toString());
            listener.onFailure(e);
            return;
        }
        DownloadManager.Builder managerBuilder = new DownloadManager.Builder(0);
        managerBuilder.config = config;
        DownloadRegistry.downloader = new DownloadManager(managerBuilder, context);
        StringBuilder sizeBuilder = EditorUtils.createBuilder(" DOWNLOAD_TASK_MAP size is: ");
        ConcurrentHashMap<String, String> taskMap = DownloadRegistry.downloadStates;
        LogUtils.logWarning(sizeBuilder.append(taskMap.size()).toString());
        // A non-empty entry under this request's key means the same download is already running,
        // so the call returns without notifying the listener. The key is marked "downloading"
        // before start, so a second call arriving after this point sees it.
        if (!StringUtils2.isEmpty(taskMap.get(DownloadRegistry.keyOf(DownloadRegistry.currentRequest)))) {
            LogUtils.logError("the task is already exit");
            return;
        }
        taskMap.put(DownloadRegistry.keyOf(DownloadRegistry.currentRequest), "downloading");
        DownloadRegistry.keyOf(DownloadRegistry.currentRequest);
        // Completion, failure and progress are handled by the DownloadCallback, which receives the
        // URL, the event arguments and the target folder and name.
        DownloadRegistry.downloader.start(DownloadRegistry.currentRequest, new DownloadCallback(url, eventArgs, filePath, fileName));
    }

    /**
     * Sends the analytics for one download result. It looks up a pending ModelDownloadEvent by
     * contentId without creating one, records the end time and fills it in. A failed template
     * download (type 13) also sends a TemplateEvent, and any non-zero code goes to ErrorEvent. A
     * MaterialOperateEvent with result 1 or 0 is always sent.
     */
    public static void reportDownloadResult(long errorCode, MaterialsDownloadResourceEvent event, File file, boolean isSuccess) {
        String contentId = event.contentId;
        ModelDownloadEvent downloadEvent;
        // A null or empty contentId skips the per-download timing event but still produces the
        // operate event below.
        if (TextUtils.isEmpty(contentId)) {
            downloadEvent = null;
        } else {
            EditorUtils.logPair("WelmerioEvent10006::getInstance ", contentId);
            downloadEvent = ModelDownloadEvent.pendingDownloads.get(contentId);
        }
        if (downloadEvent != null) {
            downloadEvent.endTime = System.currentTimeMillis();
            downloadEvent.fillAndReport(errorCode, event, file, isSuccess);
            if (!isSuccess && event.contentType == 13) {
                TemplateEvent.report(event.contentId, downloadEvent.startTime, System.currentTimeMillis(), isSuccess, errorCode);
            }
        }

        if (errorCode != 0L) {
            ErrorEvent.reportError(String.valueOf(errorCode));
        }

        MaterialOperateEvent operateEvent = new MaterialOperateEvent();
        operateEvent.contentId = event.contentId;
        operateEvent.typeName = MaterialColumnNames.getColumnName(event.contentType);
        operateEvent.categoryName = event.categoryName;
        // contentName is filled only when contentId is non-empty, so events without an id carry no
        // name.
        if (event.contentId != null && !event.contentId.isEmpty()) {
            operateEvent.contentName =  event.contentName;
        }
        operateEvent.result = isSuccess ? 1 : 0;
        AnalyticsReporter.instance.report(operateEvent);
    }

    /**
     * Maps an internal status to a callback error: 0 does nothing, 9 reports missing permissions,
     * and any other value, such as 3, becomes "inner failed" with code -1. Each non-zero value is
     * also sent to ErrorEvent.
     */
    public static void notifyPermissionOrInnerError(int val, MaterialCallback materialCallback) {
        int errorCode = 0;
        switch (val) {
            case 0:
                return;
            case 9:
                materialCallback.onError(new MaterialsException("app has no necessary permission", 9));
                errorCode = 9;
                break;
            default:
                materialCallback.onError(new MaterialsException("inner failed", -1));
                errorCode = -1;
                break;
        }
        ErrorEvent.reportError(String.valueOf(errorCode));
    }

    /**
     * Runs the steps after a file is on disk, in fixed order: checksum check, optional decryption,
     * onComplete, optional unzip, onStatus, then a success report with code 0. Each failing step
     * calls onFailure, reports its code and returns early.
     */
    public static void processDownloadedFile(File file, final String tempSuffix, final String suffix, final MaterialsDownloadResourceEvent event, final StatusListener statusListener) {
        try {
            // Without an expected checksum the file cannot be checked, so it fails with code 18
            // and the file is left in place.
            boolean result = !TextUtils.isEmpty(event.checksum);
            if (!result) {
                LogUtils.logInfo(event.contentId + " failed to verify data integrity, hash missed.");
                reportDownloadResult(18, event, file, false);
                statusListener.onFailure(new MaterialsException("failed to verify data integrity, hash missed.", 18));
                return;
            }

            // SHA-256 signature of the file, null when it cannot be computed
            String fileHash = null;
            // fileHash stays null when no digest is available, the file is missing, a directory or
            // zero bytes long, or it cannot be opened or read. Null always fails the comparison
            // below.
            String algorithm = "SHA-256";
            if (TextUtils.isEmpty(algorithm)) {
                LogUtils.logInfo("type undefined");
            } else {
                MessageDigest digest = null;
                try {
                    digest = MessageDigest.getInstance(algorithm);
                } catch (NoSuchAlgorithmException e) {
                    // no signature without a digest
                }
                if (digest != null) {
                    if (file.exists() && !file.isDirectory() && file.length() > 0L) {
                        FileInputStream hashStream = null;
                        try {
                            hashStream = FileUtils.openInputStream(file);
                        } catch (FileNotFoundException e) {
                            LogUtils.logInfo("getFileSignature, file not existed!");
                        } catch (IOException e) {
                            EditorUtils.logException(e, EditorUtils.createBuilder("getFileSignature : "));
                        }
                        if (hashStream != null) {
                            byte[] buffer = new byte[8192];
                            boolean hasData = false;
                            try {
                                int read;
                                // The file is read in 8 KB blocks into the digest, and the hex
                                // text of the result is compared with the checksum using equals,
                                // so the two must match character for character.
                                while ((read = hashStream.read(buffer)) > 0) {
                                    digest.update(buffer, 0, read);
                                    hasData = true;
                                }
                                if (hasData) {
                                    fileHash = HashUtils.bytesToHex(digest.digest());
                                } else {
                                    LogUtils.logInfo("file is empty!");
                                    fileHash = "";
                                }
                            } catch (IOException e) {
                                LogUtils.logInfo("Unable to process file for ");
                            } finally {
                                try {
                                    hashStream.close();
                                } catch (IOException e) {
                                    LogUtils.logInfo("Exception on closing inputstream:");
                                }
                            }
                        }
                    } else {
                        LogUtils.logInfo("getFileSignature filePath not exist");
                    }
                }
            }

            // On a mismatch the downloaded file is deleted, so the next downloadMaterial call
            // downloads it again instead of reusing a bad copy.
            if (fileHash == null || !fileHash.equals(event.checksum)) {
                EditorUtils.createBuilder("Delete File :").append(file.delete());
                statusListener.onFailure(new MaterialsException("failed to verify data integrity.", 18));
                LogUtils.logInfo(" failed to verify data integrity.");
                reportDownloadResult(18, event, file, false);
                return;
            }

            if (!StringUtils2.isEmpty(event.encryptionKey)) {
                // The plain output goes beside the encrypted file under contentId plus the URL
                // suffix; for example 42.kwve decrypts to 42.zip in the same folder.
                File tempDestinationFile = new File(file.getParentFile().getCanonicalPath(), event.contentId + suffix);
                String encryptionKey = event.encryptionKey;
                FileInputStream inputStream = null;
                FileOutputStream outputStream = null;
                CipherOutputStream cipherOutputStream = null;
                boolean decrypted;
                try {
                    inputStream = FileUtils.openInputStream(file);
                    outputStream = FileUtils.openOutputStream(tempDestinationFile);
                    // Header fields before the encrypted data; the last one is the GCM IV
                    LogUtils.logWarning("M = " + inputStream.read(new byte[4]));
                    LogUtils.logWarning("V = " + inputStream.read(new byte[1]));
                    // The byte read just before the IV gives its length; for example a value of 12
                    // makes a 12-byte IV. Everything after the IV is ciphertext.
                    byte[] iv = new byte[inputStream.read()];
                    LogUtils.logWarning("L = " + inputStream.read(iv));
                    // The key arrives as hex text and is turned into raw bytes; for example 64 hex
                    // characters give a 32-byte AES key. GCM uses a 128-bit tag.
                    SecretKeySpec spec = new SecretKeySpec(FileUtils.hexToBytes(encryptionKey), "AES");
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, spec, new GCMParameterSpec(128, iv));
                    cipherOutputStream = new CipherOutputStream(outputStream, cipher);
                    byte[] buffer = new byte[2048];
                    int read;
                    while ((read = inputStream.read(buffer)) >= 0) {
                        cipherOutputStream.write(buffer, 0, read);
                    }
                    // Closing runs the cipher's final step, where GCM checks the tag, so decrypted
                    // is set only after that close returns.
                    cipherOutputStream.close();
                    decrypted = true;
                } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
                    decrypted = false;
                } finally {
                    // Each stream is closed on its own and close errors are only logged, so one
                    // failing close does not keep the others open.
                    if (cipherOutputStream != null) {
                        try {
                            cipherOutputStream.close();
                        } catch (IOException e) {
                            LogUtils.logInfo("" + e.getMessage());
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            EditorUtils.logException(e, EditorUtils.createBuilder("Error = "));
                        }
                    }
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                            EditorUtils.logException(e, EditorUtils.createBuilder("Error = "));
                        }
                    }
                }
                // A failed decryption deletes the encrypted file and reports code 2. On success
                // the encrypted file is deleted and the decrypted file is used from here on.
                if (!decrypted) {
                    statusListener.onFailure(new MaterialsException("decryption failed.", 2));
                    LogUtils.logInfo("decryption failed.");
                    file.delete();
                    reportDownloadResult(2, event, file, false);
                    return;
                } else {
                    LogUtils.logWarning(EditorUtils.createBuilder("Delete File :").append(file.delete()).toString());
                }
                result = true;
                file = tempDestinationFile;
            }

            // result is always true at this point, because an empty checksum returned earlier and
            // decryption sets it again.
            if (result) {
                String contentId = event.contentId;
                // onComplete gets the verified, decrypted file before any unzip, and onStatus
                // later gets the final path.
                statusListener.onComplete(file);
                // Only the exact suffix "zip" is unpacked, into a folder named contentId beside
                // the archive; for example content/template/42.zip unpacks to content/template/42.
                if (tempSuffix.equals("zip")) {
                    File newFile = new File(file.getParent(), contentId);
                    EditorUtils.createBuilder("unzipFile ").append(file.getCanonicalPath()).append(",").append(newFile.getCanonicalPath());
                    String zipPath = file.getCanonicalPath();
                    String unzipPath = newFile.getCanonicalPath();
                    int unZipResult;
                    if (!TextUtils.isEmpty(zipPath) && !TextUtils.isEmpty(unzipPath)) {
                        // Detect the charset used for the entry names
                        BufferedInputStream encodeStream = new BufferedInputStream(new FileInputStream(zipPath));
                        encodeStream.mark(0);
                        byte[] head = new byte[3];
                        String fileEncode;
                        if (head[0] == -1 && head[1] == -2) {
                            fileEncode = "UTF-16";
                        } else if (head[0] == -2 && head[1] == -1) {
                            fileEncode = "Unicode";
                        } else if (head[0] == -17 && head[1] == -69 && head[2] == -65) {
                            fileEncode = "UTF-8";
                        } else {
                            encodeStream.reset();
                            fileEncode = "UTF-8";
                            int read = encodeStream.read();
                            while (true) {
                                BitSet bits = new BitSet(8);
                                for (int i = 0; i < 8; i++) {
                                    if ((read >> 8 - i - 1 & 1) == 1) {
                                        bits.set(i);
                                    }
                                }
                                if (bits.get(0)) {
                                    int count = 0;
                                    for (int i = 0; i < 8 && bits.get(i); i++) {
                                        count++;
                                    }
                                    count--;
                                    byte[] following = new byte[count];
                                    boolean valid = true;
                                    for (int i = 0; i < count; i++) {
                                        byte value = following[i];
                                        BitSet followingBits = new BitSet(8);
                                        for (int j = 0; j < 8; j++) {
                                            if ((value >> 8 - j - 1 & 1) == 1) {
                                                followingBits.set(j);
                                            }
                                        }
                                        if (!(followingBits.get(0) && !followingBits.get(1))) {
                                            valid = false;
                                            break;
                                        }
                                    }
                                    if (!valid) {
                                        fileEncode = "GBK";
                                        break;
                                    }
                                }
                                read = encodeStream.read();
                                if (read == -1) {
                                    break;
                                }
                            }
                        }
                        EditorUtils.logPair("result encode type : ", fileEncode);
                        EditorUtils.logPair("unzipFile fileEncode: ", fileEncode);
                        // Entry names are decoded with the charset chosen above.
                        ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipPath), Charset.forName(fileEncode));
                        FileOutputStream entryStream = null;
                        unZipResult = 0;
                        try {
                            byte[] buffer = new byte[8192];
                            ZipEntry nextEntry = zipStream.getNextEntry();
                            int total = 0;
                            int entryCount = 0;
                            while (nextEntry != null) {
                                // Any entry name containing "../" stops unpacking with code -3,
                                // before anything is written for that entry.
                                if (nextEntry.getName().contains("../")) {
                                    unZipResult = -3;
                                    break;
                                }
                                File entryFile = new File(MediaUtils.resolveZipEntryPath(nextEntry.getName(), unzipPath));
                                if (nextEntry.isDirectory()) {
                                    entryFile.mkdirs();
                                    nextEntry = zipStream.getNextEntry();
                                    continue;
                                }
                                // The previous entry's stream is closed before the next file is
                                // opened, so only one output stream is open at a time.
                                MediaUtils.recreateFile(entryFile);
                                MediaUtils.closeQuietly(entryStream);
                                entryStream = FileUtils.openOutputStream(entryFile);
                                // written starts from the running total, so the limit covers all
                                // entries together. For example, after a 30 MB first entry total
                                // is 31457280, and a second 30 MB entry crosses 52428800 during
                                // its copy and ends with code -1.
                                int written = total;
                                // the size limit is checked against the bytes written so far
                                while (written <= 52428800) {
                                    int read = zipStream.read(buffer, 0, 8192);
                                    if (read <= -1) {
                                        break;
                                    }
                                    entryStream.write(buffer, 0, read);
                                    written += read;
                                }
                                zipStream.closeEntry();
                                nextEntry = zipStream.getNextEntry();
                                entryCount++;
                                // at most 50 MB and 1024 files in total
                                if (written > 52428800) {
                                    unZipResult = -1;
                                    break;
                                }
                                // Only file entries are counted, because directories continue
                                // earlier, so the 1025th file ends with code -2.
                                if (entryCount > 1024) {
                                    unZipResult = -2;
                                    break;
                                }
                                total = written;
                            }
                        } catch (IOException e) {
                            unZipResult = -4;
                        } finally {
                            MediaUtils.closeQuietly(zipStream);
                            MediaUtils.closeQuietly(entryStream);
                        }
                    } else {
                        LogUtils.logInfo("unzipFile invalid param");
                        unZipResult = -3;
                    }
                    // The archive is deleted only after a clean unzip, and a failed delete is only
                    // logged. On any unzip error the archive stays and the negative code becomes
                    // both the exception code and the report code.
                    if (unZipResult == 0 && !file.delete()) {
                        LogUtils.logError("UnZip Success , Delete Zip Failed");
                    }
                    if (unZipResult != 0) {
                        statusListener.onFailure(new MaterialsException("unzip failed", unZipResult));
                        reportDownloadResult(unZipResult, event, file, false);
                        return;
                    }
                    String newPath = newFile.getCanonicalPath();
                    File configFile = new File(EditorUtils.appendAndBuild(EditorUtils.createBuilder(newPath), File.separator, "config.json"));
                    if (configFile.exists()) {
                        try {
                            String text = FileUtils.readFileToString(configFile.getCanonicalPath());
                            new Gson().fromJson(text, ConfigData.class);
                        } catch (IOException e) {
                            LogUtils.logInfo("encrypt Failed ,getCanonicalPath Fail");
                        }
                    }
                    // Type 19 is "texttemplate" in the type map. Other types get the unpacked
                    // folder path through onStatus, then the task's run is called directly here,
                    // on the caller's thread.
                    final MaterialRequestTask materialRequestTask = new MaterialRequestTask(event);
                    if (event.contentType != 19) {
                        statusListener.onStatus(new File(file.getParent(), event.contentId).getCanonicalPath());
                        materialRequestTask.run();
                    } else {
                        File dstFile = new File(file.getParent(), event.contentId);
                        try {
                            String dstFilePath = dstFile.getCanonicalPath();
                            new ArrayList<>();
                            ConfigFile textConfig = (ConfigFile) EditorUtils.parseJson(ConfigFile.class, dstFilePath + "/config.json");
                            // always ends in the inner error below
                            throw null;
                        } catch (Exception e) {
                            LogUtils.logInfo(e.getMessage());
                            statusListener.onFailure(new MaterialsException("Inner error", 2));
                        }
                    }
                } else {
                    // A non-zip material is used as it is, and onStatus gets the file's own path.
                    LogUtils.logError(EditorUtils.createBuilder("the materials is not zip. ").append(file.getName()).toString());
                    if (event.contentType != 19) {
                        statusListener.onStatus(file.getCanonicalPath());
                    } else {
                        try {
                            String canonicalPath = file.getCanonicalPath();
                            new ArrayList<>();
                            ConfigFile textConfig = (ConfigFile) EditorUtils.parseJson(ConfigFile.class, canonicalPath + "/config.json");
                            // always ends in the inner error below
                            throw null;
                        } catch (Exception e) {
                            LogUtils.logInfo(e.getMessage());
                            statusListener.onFailure(new MaterialsException("Inner error", 2));
                        }
                    }
                }
                // After a successful unzip the archive no longer exists, so the report names the
                // unpacked contentId folder instead; otherwise it names the file itself.
                if (!file.exists()) {
                    reportDownloadResult(0, event, new File(file.getParent(), contentId), true);
                } else {
                    reportDownloadResult(0, event, file, true);
                }
            }
        } catch (Throwable throwable) {
            // Any exception, including a checked IOException from getCanonicalPath, reaches the
            // caller unchanged without a throws clause; downloadMaterial catches it for files that
            // already exist.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
