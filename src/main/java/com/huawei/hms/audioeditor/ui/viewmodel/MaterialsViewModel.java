package com.huawei.hms.audioeditor.ui.viewmodel;


import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.welsalia.common.StringUtils2;
import com.huawei.hms.audioeditor.sdk.materials.bean.MaterialsCutContent;
import com.huawei.hms.audioeditor.sdk.materials.network.exception.MaterialsException;
import com.huawei.hms.audioeditor.ui.R;
import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.core.FileManagerException;

import b6.PathHelper;
import download3.DownloadRegistry;
import d6.DownloadTask;
import bravevel.gateway.MaterialsDownloadResourceEvent;
import columnresults.ColumnResult;
import e8.DeviceInfo;
import settings.Settings;
import app.net.DownloadManager;
import app.net.RangeGetRequest;
import g9.MaterialsCallback;
import i8.DataRepository;
import app.download.db.MaterialEntity;
import app.download.db.DownloadRecordDao;
import app.util3.AppUtils;
import log.LogUtil;
import app.net.request2.NetworkBaseTask;
import s8.MaterialChange;
import dao.ContentType;
import transfer.ContentCache;
import transfer.DownloadCallback;
import transfer.TransferCallback;
import transfer.TransferManager;
import transfer.TransferTask;
import ym.QueryParam;
import z7.TransferQueue;
import z7.TransferRequest;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class MaterialsViewModel extends AndroidViewModel {
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    // 列表为空提示
    public final MutableLiveData<String> emptyMessage = new MutableLiveData<>();

    // 数据
    public final MutableLiveData<List<MaterialsCutContent>> materialsList = new MutableLiveData<>();

    public final MutableLiveData<MaterialChange> pendingTasks = new MutableLiveData<>();

    public final MutableLiveData<MaterialChange> runningTasks = new MutableLiveData<>();

    public final MutableLiveData<MaterialChange> finishedTasks = new MutableLiveData<>();

    // 是否有更多
    public final MutableLiveData<Boolean> hasMore = new MutableLiveData<>();

    // 分页大小
    public final int pageSize = 20;

    // 缓存素材id和名称用户获取素材信息
    @NonNull
    public final ContentCache cache = new ContentCache();

    /**
     * MaterialsViewModel构造函数
     *
     * @param application Application
     */
    public MaterialsViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 请求素材云数据
     *
     * @param materialsCutContent 素材分类
     * @param page 页码
     */
    public final void requestMaterial(MaterialsCutContent materialsCutContent, Integer page) {
        // w is the column id, and t and u are the category ids copied into the request; page is
        // unboxed here, so a null page throws NullPointerException.
        String columnId = materialsCutContent.w;
        String categoryId = materialsCutContent.t;
        String subCategoryId = materialsCutContent.u;
        int pageIndex = page;
        TransferCallback callback = new TransferCallback() {
            @Override
            public void onError(Exception error) {
                // Codes 4 and -4 give result_illegal and anything else gives
                // text_to_audio_error_8, as in the search screen, but no loading flag exists here
                // to clear.
                if (error instanceof MaterialsException && (((MaterialsException) error).getErrorCode() == 4
                    || ((MaterialsException) error).getErrorCode() == -4)) {
                    errorMessage.postValue(getApplication().getString(R.string.result_illegal));
                } else {
                    errorMessage.postValue(getApplication().getString(R.string.text_to_audio_error_8));
                }
            }

            @Override
            public void onNext(ColumnResult result) {
                // Both partial and final results go through publishResult with the result_empty
                // message and this request's page index, so each one may post a list or the empty
                // message.
                publishResult(MaterialsViewModel.this, (DeviceInfo) (Object) result, R.string.result_empty, pageIndex);
            }

            @Override
            public void onFinish(Object result) {
                publishResult(MaterialsViewModel.this, (DeviceInfo) result, R.string.result_empty, pageIndex);
            }
        };
        TransferRequest request = new TransferRequest();
        request.columnId = columnId;
        request.categoryId = categoryId;
        request.subCategoryId = subCategoryId;
        // Request type 1003 and cached=false are fixed for every material page request, while page
        // and pageSize (20) select the slice.
        request.requestType = 1003;
        int resultCode = 0;
        request.cached = false;
        request.page = pageIndex;
        request.pageSize = pageSize;
        // The static TransferManager.queue is replaced on every call, bound to this call's
        // callback and request.
        TransferQueue queue = TransferManager.queue =
            new TransferQueue(new TransferTask(new int[]{0, 0}, callback, request));
        boolean granted = NetworkBaseTask.checkNetworkPermissions();
        int errorCode = 9;
        // Without network permission the request is never submitted, and resultCode 9 sends 'app
        // has no necessary permission' with code 9 to StringUtils2.reportError together with the
        // callback.
        if (granted) {
            queue.submit(request);
        } else {
            resultCode = 9;
        }
        if (resultCode != 0) {
            String message;
            if (resultCode != 9) {
                message = "inner failed";
                errorCode = -1;
            } else {
                message = "app has no necessary permission";
            }
            StringUtils2.reportError(message, errorCode, callback);
        }
    }

    // 请求成功后设置数据
    public static void publishResult(MaterialsViewModel viewModel, DeviceInfo result, int emptyMessageId, int page) {
        // 去掉高版本素材
        List<MaterialsCutContent> materialsList = result.contents;
        // Counted before the filter below, for the hasMore check.
        int returned = materialsList.size();
        // Removes, in place, every entry whose version F is newer than 1.5.0.301. Entries with an
        // empty version are kept. This changes result.contents itself.
        Iterator<MaterialsCutContent> it = materialsList.iterator();
        while (it.hasNext()) {
            MaterialsCutContent materials = it.next();
            String materialsVersion = materials.F;
            int diff = 0;
            if (!TextUtils.isEmpty(materialsVersion) && !TextUtils.isEmpty("1.5.0.301")) {
                if (!materialsVersion.equals("1.5.0.301")) {
                    String[] versionParts = materialsVersion.split("\\.");
                    String[] targetParts = "1.5.0.301".split("\\.");
                    int minLength = Math.min(versionParts.length, targetParts.length);
                    int index = 0;
                    int partDiff = 0;
                    // The first differing common part decides: 1.6.0 gives 6-5=1 at the second
                    // part, so diff=1 and the entry is removed, while 1.4.9 gives -1 and is kept.
                    for (; index < minLength; index++) {
                        partDiff = Integer.parseInt(versionParts[index]) - Integer.parseInt(targetParts[index]);
                        if (partDiff != 0) {
                            break;
                        }
                    }
                    if (partDiff > 0) {
                        diff = 1;
                    } else if (partDiff < 0) {
                        diff = -1;
                    } else {
                        // 公共部分相同时，比较剩余部分是否有非零值
                        for (int i = index; i < versionParts.length; i++) {
                            if (Integer.parseInt(versionParts[i]) > 0) {
                                diff = 1;
                                break;
                            }
                        }
                        if (diff == 0) {
                            for (int i = index; i < targetParts.length; i++) {
                                if (Integer.parseInt(targetParts[i]) > 0) {
                                    diff = -1;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (diff == 1) {
                    it.remove();
                }
            }
            // Logged for every entry, and entries with an empty version always log 0.
            LogUtil.logWarn("diff value is : " + diff);
        }

        if (materialsList.size() > 0) {
            // The copy lets entries be replaced by index, but it holds the same
            // MaterialsCutContent objects, so setting y below also changes the objects in
            // result.contents.
            List<MaterialsCutContent> newMaterialsList = new ArrayList<>(materialsList);
            for (int i = 0; i < materialsList.size(); i++) {
                String id = materialsList.get(i).w;
                ContentCache cache = viewModel.cache;
                MaterialsCutContent cutContent;
                // An empty id, or a cache whose context reference is null or cleared, yields a
                // blank MaterialsCutContent, so that entry gets no local path.
                if (TextUtils.isEmpty(id)) {
                    cutContent = new MaterialsCutContent();
                } else {
                    Reference contextRef = cache.contextRef;
                    if (contextRef != null && contextRef.get() != null) {
                        // 从本地数据库查询素材信息
                        List conditions = new ArrayList<>();
                        ContentType idProperty = DownloadRecordDao.Properties.idColumn;
                        // Looks up download records whose id column equals this material id; only
                        // the first match is used, and its fields are copied into a temporary
                        // object.
                        conditions.add(new QueryParam.PropertyCondition(idProperty, id));
                        List entities = DataRepository.Holder.INSTANCE.query(MaterialEntity.class, conditions);
                        cutContent = new MaterialsCutContent();
                        if (entities != null && entities.size() > 0) {
                            MaterialEntity entity = (MaterialEntity) entities.get(0);
                            cutContent.w = entity.id;
                            cutContent.v = entity.title;
                            cutContent.x = entity.path;
                            cutContent.y = entity.localPath;
                            cutContent.A = entity.url;
                            cutContent.C = entity.description;
                            Long type = entity.getType();
                            if (type != null) {
                                cutContent.n = (int) type.longValue();
                            }
                        }
                    } else {
                        cutContent = new MaterialsCutContent();
                    }
                }
                // Only the local path y is carried over to the list entry, and only when it is not
                // blank; the other fields read from the database are not used.
                if (!AppUtils.isBlank(cutContent.y)) {
                    MaterialsCutContent content = newMaterialsList.get(i);
                    content.y = cutContent.y;
                    newMaterialsList.set(i, content);
                }
            }
            viewModel.materialsList.postValue(newMaterialsList);
            newMaterialsList.size();
        } else {
            // Reached when the server returned nothing or every entry was filtered out;
            // materialsList is left unchanged and hasMore is still posted below.
            viewModel.emptyMessage.postValue(viewModel.getApplication().getString(emptyMessageId));
        }
        // Pages count from 0. For example, total 45 gives true for pages 0 and 1 and false for
        // page 2, which returns the last 5.
        boolean hasMore = page * viewModel.pageSize + returned < result.total;
        viewModel.hasMore.postValue(hasMore);
    }

    /**
     * 下载素材
     *
     * @param state 状态
     * @param materialsCutContent 需要字段Id url
     */
    public final void downloadMaterial(int state, MaterialsCutContent materialsCutContent) {
        MaterialChange materialChange = new MaterialChange();
        // The same state value is stored as both index and type of the change passed to
        // MaterialsCallback.
        materialChange.index = state;
        materialChange.type = state;
        materialChange.contentId = materialsCutContent.w;
        materialChange.content = materialsCutContent;
        MaterialsDownloadResourceEvent request = new MaterialsDownloadResourceEvent();
        request.contentType = materialsCutContent.getType();
        request.context = getApplication();
        String url = request.url = materialsCutContent.A;
        request.contentId = materialsCutContent.w;
        request.contentName = materialsCutContent.v;
        request.checksum = materialsCutContent.I;
        request.encryptionKey = materialsCutContent.H;
        request.fileId = materialsCutContent.G;
        request.categoryName = materialsCutContent.J;
        // The file name is the text after the last '/', for example b.zip from a URL ending in
        // /a/b.zip; a null URL gives a null name.
        request.fileName = url == null ? null : url.substring(url.lastIndexOf('/') + 1);
        MaterialsCallback materialsCallback =
            new MaterialsCallback(this, materialChange, materialsCutContent);
        if (!TextUtils.isEmpty(url)) {
            String requestUrl = request.url;
            // The pattern needs a scheme of letters, then ://, then no whitespace.
            if (Pattern.compile("[a-zA-z]+://[^\\s]*").matcher(requestUrl).matches()) {
                // 素材类型对应的存储目录
                HashMap<Integer, String> map = new HashMap<>();
                map.put(12, "audioeffect");
                map.put(11, "audiomusic");
                map.put(10, "canvas");
                map.put(2, "effect");
                map.put(3, "filter");
                map.put(4, "sticker");
                map.put(13, "template");
                map.put(9, "textanimation");
                map.put(8, "textbubble");
                map.put(7, "textflower");
                map.put(6, "textfont");
                map.put(1, "videolong");
                map.put(5, "videoshort");
                String separator;
                StringBuilder builder = new StringBuilder(request.getContext().getFilesDir().toString()
                    + (separator = File.separator));
                PathHelper.prepare();
                // saveDir is the app files directory, then the content segment built by
                // StringUtils2, then the directory for the content type, or default when the type
                // has no entry; type 3, for example, ends in filter.
                String saveDir = builder.append(TextUtils.isEmpty(null) ? ""
                    : "null" + separator)
                    .append(StringUtils2.newBuilder("content").append(separator).toString())
                    .append(TextUtils.isEmpty(map.get(Integer.valueOf(request.contentType))) ? "default"
                        : map.get(Integer.valueOf(request.contentType))).toString();
                if (!TextUtils.isEmpty(null)) {
                    saveDir = null;
                }
                String fileName = request.fileName;
                // suffix keeps the dot and extension drops it, so b.zip gives .zip and zip; a name
                // without a dot makes substring(-1) throw StringIndexOutOfBoundsException.
                String suffix = fileName.substring(fileName.lastIndexOf("."));
                String extension = suffix.substring(1);
                DownloadRegistry downloadManager = new DownloadRegistry();
                // Every call adds a new DownloadRegistry to the static
                // TransferManager.downloadManagers list.
                TransferManager.downloadManagers.add(downloadManager);
                Context context = request.getContext();
                String downloadUrl = request.url;
                // The saved file is named by content id plus suffix, so materials with the same
                // id, type and suffix map to the same path.
                String saveName = request.contentId + suffix;
                DownloadCallback downloadCallback =
                    new DownloadCallback(materialsCallback, saveDir, request, suffix, extension);
                if (!TextUtils.isEmpty(saveDir) && !TextUtils.isEmpty(saveName)) {
                    File file = new File(saveDir, saveName);
                    // An existing file is handed to DownloadCallback.handleExistingFile and no
                    // network request is made.
                    if (file.exists() && file.isFile()) {
                        downloadCallback.handleExistingFile(file);
                        return;
                    }
                    com.huawei.hms.network.file.api.b_2.a(context);
                    GlobalRequestConfig.a_2 configBuilder = new GlobalRequestConfig.a_2();
                    // The download thread pool size comes from the threadPoolSize setting,
                    // defaulting to 8.
                    configBuilder.g = Settings.getInt("threadPoolSize", 8, true, true);
                    GlobalRequestConfig config = new GlobalRequestConfig(configBuilder);
                    // Building the range request can throw FileManagerException; the error is then
                    // logged, passed to MaterialsCallback.onDownloadError, and nothing is started.
                    try {
                        ConcurrentHashMap taskMap = DownloadManager.taskMap;
                        RangeGetRequest.Builder requestBuilder = new RangeGetRequest.Builder();
                        requestBuilder.path = saveDir + separator + saveName;
                        requestBuilder.config = config;
                        requestBuilder.url = downloadUrl;
                        // The request is stored in the static DownloadRegistry.currentRequest, and
                        // a new downloader replaces the static one below, so these statics hold
                        // only the latest call's values.
                        DownloadRegistry.currentRequest = new RangeGetRequest(requestBuilder);
                    } catch (FileManagerException e) {
                        LogUtil.logError(StringUtils2.newBuilder("init request builder fail ")
                            .append(e.getMessage()).toString());
                        materialsCallback.onDownloadError(e);
                        return;
                    }
                    DownloadManager.Builder downloaderBuilder = new DownloadManager.Builder(0);
                    downloaderBuilder.config = config;
                    DownloadRegistry.downloader = new DownloadManager(downloaderBuilder, context);
                    StringBuilder sizeLog = StringUtils2.newBuilder(" DOWNLOAD_TASK_MAP size is: ");
                    ConcurrentHashMap<String, String> downloadTaskMap = DownloadRegistry.downloadStates;
                    LogUtil.logWarn(sizeLog.append(downloadTaskMap.size()).toString());
                    // The state stored under this request's key goes through the m_2.z check; when
                    // that check is false the method logs and returns without starting another
                    // download.
                    if (!com.alibaba.fastjson.util.m_2.z(
                        downloadTaskMap.get(DownloadRegistry.keyOf(DownloadRegistry.currentRequest)))) {
                        LogUtil.logInfo("the task is already exit");
                        return;
                    }
                    // The key is marked downloading before start is called, so a later call for
                    // the same key finds this state in the map.
                    downloadTaskMap.put(DownloadRegistry.keyOf(DownloadRegistry.currentRequest), "downloading");
                    DownloadRegistry.keyOf(DownloadRegistry.currentRequest);
                    DownloadRegistry.downloader.start(DownloadRegistry.currentRequest,
                        new DownloadTask(downloadUrl, downloadCallback, saveDir, saveName));
                }
                // Every URL that passed the pattern returns here, so the error below runs only for
                // empty or non-matching URLs and carries code 2002.
                return;
            }
        }
        LogUtil.logError("url is illegal.");
        materialsCallback.onDownloadError(new MaterialsException("url is illegal", 2002));
    }
}
