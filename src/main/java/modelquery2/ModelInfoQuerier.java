/*
 * Sends the model query for a task to the business URL that GrsUrlProvider supplies for the
 * current context. It builds a header map from the app credentials, the country code and the
 * access token. It refuses to send when the app id, the token or the package name is missing, then
 * posts the JSON body built by the task's query handler. A 200 answer comes back as HttpResult; a
 * 401 is passed to the query handler's onQueryFailed and null is returned; any other code also
 * returns null.
 */
package modelquery2;

import android.content.Context;
import android.text.TextUtils;

import aicommon.CountryCodeProvider;
import logging.Logger2;
import aimodel.ModelTask;
import app.grs.GrsUrlProvider;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.videoeditor.ai.common.AIException;
import analytics.AppContextHolder;
import credentials.AppCredentials;
import modeldownload.DownloadRecord;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.UUID;

public final class ModelInfoQuerier {
    public final WeakReference<Context> contextRef;
    public final HashMap<String, String> headers = new HashMap<>();
    public final Object tracker;
    public final HashMap<String, DownloadRecord> downloadTasks = new HashMap<>();

    public ModelInfoQuerier(WeakReference<Context> contextRef, Object tracker) {
        this.contextRef = contextRef;
        this.tracker = tracker;
    }

    public final HttpResult queryModelInfo(ModelTask task) throws AIException {
        Reference<Context> contextRef = this.contextRef;
        String resultUrlList = GrsUrlProvider.getBusinessUrl(contextRef.get());
        // An empty or null URL throws code 3 before any header is built.
        if (TextUtils.isEmpty(resultUrlList)) {
            Logger2.logError("queryModelInfo urlList is null!");
            throw new AIException("Query Url List failed", 3);
        }
        // Credentials come from AppContextHolder when it holds some; otherwise they are read from
        // the context.
        AppCredentials appCredentials = AppContextHolder.getInstance().credentials != null
                ? AppContextHolder.getInstance().credentials
                : AppCredentials.fromContext(contextRef.get());
        HashMap map = new HashMap<>();
        UUID uuid = UUID.randomUUID();
        map.put("Content-Type", "application/json");
        map.put("X-Request-ID", String.valueOf(uuid));
        map.put("X-User-Agent", "X-User-Agent");
        map.put("appId", appCredentials.appId);
        map.put("HMS-APPLICATION-ID", appCredentials.appId);
        map.put("X-Package-Name", appCredentials.packageName);
        map.put("X-Country-Code", new CountryCodeProvider(contextRef.get()).countryCode);
        map.put("supplierId", "supplierId");
        map.put("accept", "application/json");
        map.put("certFingerprint", appCredentials.certFingerprint);
        map.put("Authorization", "Bearer " + AppContextHolder.getInstance().getAccessToken());
        map.put("X-kit-Version", appCredentials.kitVersion);
        map.put("isHmsCore", "1");
        boolean checkError = false;
        // The checks run in order (app id, then Authorization, then package name), and only the
        // first failure is logged. An empty token leaves exactly "Bearer ", which counts as
        // missing.
        if (map.get("appId") == null || ((String) map.get("appId")).isEmpty()) {
            checkError = true;
            Logger2.logError("Http request app_id is empty");
        } else if (map.get("Authorization") == null || ((String) map.get("Authorization")).equals("Bearer ")) {
            checkError = true;
            Logger2.logError("Http request Authorization is empty");
        } else if (map.get("X-Package-Name") == null || ((String) map.get("X-Package-Name")).isEmpty()) {
            checkError = true;
            Logger2.logError("header file package_name is empty");
        }
        if (checkError) {
            Logger2.logError("queryModelInfo headers is invalid!");
            // Every failure in this method before a response arrives (URL, headers, post) uses
            // code 3, so callers cannot tell them apart by code.
            throw new AIException("Create Http request header failed", 3);
        }
        ModelTask modelTask = task.getQueryHandler();
        StringBuilder urlBuilder = new StringBuilder(resultUrlList);
        modelTask.release();
        String rawUrl = urlBuilder.append("/v1/model/queryModel").toString();
        // Collapses repeated slashes after the scheme separator
        int schemeEnd = rawUrl.indexOf("//");
        String url = rawUrl.substring(0, schemeEnd) + "//"
                + rawUrl.substring(schemeEnd + 2).replaceAll("/+", "/");
        String body = modelTask.buildRequestJson(task);
        Response response;
        try {
            // A transport IOException is logged and raised as code 3.
            response = ModelQuerySender.post(url, map, body);
        } catch (IOException e1) {
            Logger2.logError(new StringBuilder("post failed: ").append(e1.getMessage()).toString());
            throw new AIException("queryModelInfo post failed", 3);
        }
        int errorCode2 = response.getCode();
        Logger2.logDebug("queryModelInfo response code: " + errorCode2);
        // For 200 the body is read here. For 401 the refused body is read separately and passed to
        // the handler, and null is returned.
        HttpResult result = errorCode2 == 200 ? new HttpResult(response) : null;
        if (errorCode2 == 401) {
            modelTask.onQueryFailed(new HttpResult(response));
            return null;
        }
        return result;
    }
}
