/*
 * Turns a TransferRequest into a materials page query. buildRequest supplies a parser whose base
 * URL comes from Analytics using the editor library's context. Its parameters are the request's
 * column, category, subcategory, page and page size, and its answer is read as a DeviceInfo page.
 * The parsed page goes to the listener given to the constructor, such as TransferTask.
 */
package z7;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;

import analytics.Analytics;
import app.net.request2.NetworkBaseTask;
import app.net.request2.RequestEvent;
import app.util6.ParamMap;
import e8.DeviceInfo;
import json.JsonParser;
import request.Request2;
import request.RequestListener;
import request.Response2;
import response.ResponseParser;
import task.ModelTask;

/**
 * Sends a page query (TransferRequest) to the materials server and hands the page it answers to
 * the listener.
 */
public final class TransferQueue extends NetworkBaseTask {
    public TransferQueue(RequestListener listener) {
        super(listener);
    }

    @Override
    public ModelTask buildRequest(Request2 request) {
        return new ResponseParser() {
            @Override
            public String getBaseUrl() {
                return Analytics.getServerUrl(HAEEditorLibraryApplication.getContext());
            }

            @Override
            public ParamMap buildParams(RequestEvent event) {
                // The cast assumes every event sent through this queue is a TransferRequest.
                TransferRequest page = (TransferRequest) event;
                ParamMap params = new ParamMap();
                params.put("columnId", page.columnId);
                params.put("categoryId", page.categoryId);
                params.put("subCategoryId", page.subCategoryId);
                params.put("page", page.page);
                params.put("pageSize", page.pageSize);
                return params;
            }

            @Override
            public Response2 parseResponse(String body) {
                DeviceInfo page = JsonParser.fromJson(DeviceInfo.class, body);
                // A body that parses to null still yields a DeviceInfo, never null. TransferTask's
                // contents check, not its null check, then decides such an answer.
                return page == null ? new DeviceInfo() : page;
            }
        };
    }

    @Override
    public String getRequestName() {
        return "ContentListReq";
    }
}
