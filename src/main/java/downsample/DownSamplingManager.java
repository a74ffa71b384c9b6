/*
 * Prepares and tracks a down-sampling job for a video whose output is kept under the app's files
 * directory, holding one current job in currentTask. startDownSampling checks the path and output
 * directory, names the output with computeFileHash and probes the frame size through
 * ExtractorCache. It fits that size with calculateTargetSize and starts a VideoDownSampler whose
 * events go to the shared listener. That listener relays start and end to the caller's callback
 * under lock, renames a finished ".temp" file or deletes a failed one, and clears currentTask and
 * callback. getDownSamplingFile rebuilds the same name to find a finished output.
 */
package downsample;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.render4.DownSamplingManager.SamplingListener;

import com.google.common.math.f_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import analytics.AppContextHolder;

import frame.extractor.ExtractorCache;
import frame.extractor.MediaInfo;
import frame.extractor.FrameExtractor;

import app.util6.LogUtils;

import time.EditorUtils;

public final class DownSamplingManager {
    /**
     * Sampler of the latest job. It is null before any start, after a failed start and after
     * onSamplingEnd, and is replaced only under lock.
     */
    public VideoDownSampler currentTask;
    /**
     * Caller's listener for the current job. onSamplingEnd takes and clears it, so a later end
     * event finds null and reaches nobody.
     */
    public SamplingListener callback;
    public final Object lock = new Object();
    /**
     * Parameters of the latest job. onSamplingEnd reads its input and output paths, so it is set
     * before the sampler starts.
     */
    public DownSamplingTask taskInfo = new DownSamplingTask();
    /**
     * Single listener shared by every sampler this manager creates; it forwards to whichever
     * callback is current.
     */
    public final SamplingListener listener = new SamplingListener() {
        @Override
        public final void onSamplingStart(int id) {
            synchronized (DownSamplingManager.this.lock) {
                if (DownSamplingManager.this.callback != null) {
                    DownSamplingManager.this.callback.onSamplingStart(id);
                }
            }
        }
        @Override
        public final void onSamplingEnd(int error) {
            // Unregisters the input path with app.render4.DownSamplingManager before taking lock,
            // on success and failure alike.
            app.render4.DownSamplingManager.removeDownSampler(DownSamplingManager.this.taskInfo.inputPath);
            SamplingListener tmp;
            synchronized (DownSamplingManager.this.lock) {
                if (error == 0) {
                    String str = DownSamplingManager.this.taskInfo.outputPath;
                    // Only outputs ending in ".temp" are renamed; a failed rename turns error into
                    // -1 so the caller is told the job failed.
                    if (str != null && str.endsWith(".temp")) {
                        File file = new File(DownSamplingManager.this.taskInfo.outputPath);
                        String tempPath = DownSamplingManager.this.taskInfo.outputPath;
                        // drop the ".temp" suffix once sampling has finished
                        if (!file.renameTo(new File(tempPath.substring(0, tempPath.length() - 5)))) {
                            LogUtils.logInfo("rename file failure");
                            error = -1;
                        }
                    }
                } else {
                    // Any nonzero error removes the partial output; a failed delete is only
                    // logged.
                    File file = new File(DownSamplingManager.this.taskInfo.outputPath);
                    if (file.exists() && !file.delete()) {
                        LogUtils.logInfo("delete unfinished file failure");
                    }
                }
                DownSamplingManager.this.currentTask = null;
                // The callback is taken out and cleared inside lock but called after leaving it,
                // so the caller's handler does not run while holding lock.
                tmp = DownSamplingManager.this.callback;
                DownSamplingManager.this.callback = null;
            }
            if (tmp != null) {
                tmp.onSamplingEnd(error);
            }
        }
    };
    /**
     * Returns -1 in four cases: an empty path, an output directory that can't be created, an empty
     * hash name, or a current sampler whose status isn't 2. Otherwise it returns what
     * VideoDownSampler.start gives, and only 0 is treated as started.
     */
    public final int startDownSampling(String str, SamplingListener resultListener) {
        if (str == null || str.isEmpty()) {
            LogUtils.logInfo("startDownSampling invalid path");
            return -1;
        }
        String outputDir = getOutputDir();
        File file = new File(outputDir);
        // A plain file holding the directory's name is removed so mkdirs can create the directory
        // in its place.
        if (file.exists() && !file.isDirectory() && !file.delete()) {
            LogUtils.logInfo("createOutputDir delete namesake file");
        }
        if (!file.exists() && !file.mkdirs()) {
            LogUtils.logInfo(EditorUtils.createBuilder("create down sampling output directory failure,path=").append(getOutputDir()).toString());
            return -1;
        }
        String computeFileHash = computeFileHash(str);
        // computeFileHash returns an empty string when the file can't be opened or hashed.
        if (computeFileHash.isEmpty()) {
            LogUtils.logInfo(EditorUtils.createBuilder("got empty output file name").append(getOutputDir()).toString());
            return -1;
        }
        // The job writes to the hash name plus ".temp"; onSamplingEnd renames it only on success,
        // so only a job reported as successful gets the final name.
        String tempPath = getOutputDir() + computeFileHash + ".temp";
        int result = -1;
        // Stays (-1, -1) when the extractor or its MediaInfo is missing or a dimension is
        // negative, and is passed on to calculateTargetSize as is.
        Pair<Integer, Integer> create = Pair.create(-1, -1);
        if (TextUtils.isEmpty(str)) {
            LogUtils.logInfo("path is null");
        } else {
            Object extractorLock = ExtractorCache.LOCK;
            FrameExtractor mediaInfoExtractor = ExtractorCache.Holder.INSTANCE.getExtractor(str);
            if (mediaInfoExtractor == null) {
                LogUtils.logInfo("mediaInfoExtractor is null");
            } else {
                MediaInfo mediaMetaInfo = mediaInfoExtractor.mediaInfo;
                if (mediaMetaInfo == null) {
                    LogUtils.logInfo("mediaMetaInfo is null");
                } else {
                    int width = mediaMetaInfo.getWidth(500L);
                    int height = mediaMetaInfo.getHeight();
                    if (width >= 0 && height >= 0) {
                        create = Pair.create(Integer.valueOf(width), Integer.valueOf(height));
                    }
                }
            }
        }
        Pair<Integer, Integer> outputWidthAndHeight = calculateTargetSize(create.first, create.second);
        DownSamplingTask downSamplingTask = new DownSamplingTask();
        downSamplingTask.inputPath = str;
        downSamplingTask.outputPath = tempPath;
        downSamplingTask.width = outputWidthAndHeight.first;
        downSamplingTask.height = outputWidthAndHeight.second;
        downSamplingTask.sizeLimit = Long.MAX_VALUE;
        synchronized (this.lock) {
            VideoDownSampler videoDownSampler = this.currentTask;
            // Defaults to 2, so having no current sampler counts the same as a sampler in status
            // 2.
            int status = 2;
            if (videoDownSampler != null) {
                synchronized (videoDownSampler) {
                    status = videoDownSampler.status;
                }
            }
            // a new task starts only when no sampler exists or the current one is in state 2
            if (status == 2) {
                this.taskInfo = downSamplingTask;
                this.callback = resultListener;
                this.currentTask = new VideoDownSampler(downSamplingTask);
                SamplingListener api = this.listener;
                VideoDownSampler sampler = this.currentTask;
                synchronized (sampler) {
                    // The listener is set before start() so events from the new sampler reach this
                    // manager.
                    sampler.listener = api;
                }
                result = this.currentTask.start();
                // Clearing currentTask after a failed start lets the next call proceed, since a
                // null sampler counts as status 2; taskInfo keeps the failed task.
                if (result != 0) {
                    this.currentTask = null;
                    this.callback = null;
                }
            }
        }
        if (result != 0) {
            // Runs for every nonzero result, including when a busy sampler kept this job from
            // starting.
            app.render4.DownSamplingManager.removeDownSampler(downSamplingTask.inputPath);
        }
        return result;
    }
    // Fits the size into 1080x2560 (short x long side), keeping the orientation and even dimensions.
    public static Pair<Integer, Integer> calculateTargetSize(int width, int height) {
        // Example: 1920x4000 gives ratios 1080/1920 = 0.5625 and 2560/4000 = 0.64. The smaller
        // ratio scales the long side to 2250 and the short side becomes 1080, so the result is
        // (1080, 2250); 4000x1920 gives (2250, 1080).
        int newWidth = Math.min(width, height);
        int newHeight = Math.max(width, height);
        float toWidth = 1080.0f / newWidth;
        float toHeight = 2560.0f / newHeight;
        // When both ratios are at least 1 the size already fits and is returned unchanged, e.g.
        // 1920x1080. A zero side makes its float ratio infinite instead of throwing.
        if (1.0f <= toWidth && 1.0f <= toHeight) {
            return Pair.create(Integer.valueOf(width), Integer.valueOf(height));
        }
        int rn = 2560;
        int rm = 1080;
        if (toWidth < toHeight) {
            rn = (int) (toWidth * newHeight);
            // Clearing the lowest bit rounds an odd result down, e.g. 2251 becomes 2250.
            rn &= ~1;
        } else {
            rm = (int) (toHeight * newWidth);
            rm &= ~1;
        }
        // If width is the shorter side (portrait or square), the short side goes first; otherwise
        // the long side does.
        if (newWidth == width) {
            return Pair.create(Integer.valueOf(rm), Integer.valueOf(rn));
        }
        return Pair.create(Integer.valueOf(rn), Integer.valueOf(rm));
    }
    /**
     * Returns "" for an invalid path or an empty hash name. Otherwise it returns the output path
     * only if it exists as a regular file; while a job runs its output still ends in ".temp", so
     * this also returns "".
     */
    public static String getDownSamplingFile(String str) {
        if (str == null || str.isEmpty()) {
            LogUtils.logInfo("getDownSamplingFile invalid path");
            return "";
        }
        String computeFileHash = computeFileHash(str);
        if (computeFileHash.isEmpty()) {
            return "";
        }
        String appendValue = EditorUtils.appendValue(new StringBuilder(), getOutputDir(), computeFileHash);
        File file = new File(appendValue);
        return (file.exists() && file.isFile()) ? appendValue : "";
    }
    /**
     * Prefers the canonical app files directory joined with the subdirectory and "downsampling/".
     * With no context, or if canonicalization fails, it returns just the relative part. The
     * trailing "/" lets callers append a file name directly.
     */
    public static String getOutputDir() {
        String sdkPath = AppContextHolder.getSubDirectory() + "downsampling" + "/";
        Context context = AppContextHolder.getInstance().context;
        if (context == null) {
            LogUtils.logWarning("got null context");
            return sdkPath;
        }
        try {
            return context.getFilesDir().getCanonicalPath() + File.separator + sdkPath;
        } catch (IOException e) {
            EditorUtils.logErrorObject(e, "getOutputDir ");
            return sdkPath;
        }
    }
    // Names the output after the SHA-256 of the first read block of the file.
    public static String computeFileHash(String str) {
        FileInputStream inputStream = null;
        DigestInputStream digestInputStream = null;
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            inputStream = new FileInputStream(str);
            digestInputStream = new DigestInputStream(inputStream, messageDigest);
            // One read into a 1 MiB buffer, so the digest covers only the bytes this single read
            // returns. An empty file returns -1 here, which is only logged, and still yields the
            // digest of no input, so a name is produced.
            if (digestInputStream.read(new byte[1048576]) < 0) {
                LogUtils.logInfo("digestInputStream read error");
            }
            digest = digestInputStream.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | NullPointerException | IOException e) {
            LogUtils.logInfo("getFileHashCode " + e);
            digest = new byte[0];
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtils.logInfo("getFileHashCode " + e);
                }
            }
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException e) {
                    EditorUtils.logErrorObject(e, "getFileHashCode ");
                }
            }
        }
        if (digest != null && digest.length > 0) {
            // Every name ends in the fixed "_1080x2560.mp4" suffix, whatever size the job actually
            // targets.
            return f_2.m(digest) + "_1080x2560.mp4";
        }
        return "";
    }
}
