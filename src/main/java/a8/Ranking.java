package a8;

import com.huawei.hms.audioeditor.HAEEditorLibraryApplication;
import com.huawei.hms.audioeditor.common.network.http.ability.component.http.transport.constants.HttpMethod;

import analytics.Analytics;
import app.net.request2.NetworkBaseTask;
import app.net.request2.RequestEvent;
import app.util6.ParamMap;
import columnevents.ColumnListResponse;
import json.JsonParser;
import request.Request2;
import request.RequestListener;
import request.Response2;
import response.ResponseParser;
import task.ModelTask;

/**
 * Sends a column search (columnevents.RequestEvent) to the materials server and hands the columns
 * it answers to the listener.
 */
public final class Ranking extends NetworkBaseTask {
    public Ranking(RequestListener listener) {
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
                ParamMap params = new ParamMap();
                params.put("keyword", ((columnevents.RequestEvent) event).keyword);
                return params;
            }

            @Override
            public Response2 parseResponse(String body) {
                ColumnListResponse response = JsonParser.fromJson(ColumnListResponse.class, body);
                return response == null ? new ColumnListResponse() : response;
            }

            @Override
            public HttpMethod getHttpMethod() {
                return HttpMethod.GET;
            }
        };
    }

    @Override
    public String getRequestName() {
        return "ColumnSearchReq";
    }
}
