package materialquery;

import app.analytics.core.AbstractSdkHandler;
import app.net.request.NetworkListenerBase;
import app.util6.ParamMap;

import http.CacheRequest;
import net.rallalin.BaseResponse;
import net.rallalin.EventListener;
import net.rentarex.RequestHeaderBuilder;
import render2.NameValue;

import java.io.IOException;
import java.util.Map;

/**
 * Sends materials queries and hands their answers to the listener.
 */
public final class MaterialsDataStore extends NetworkListenerBase<MaterialsQueryEvent, MaterialsQueryResponse> {
    public MaterialsDataStore(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(MaterialsQueryEvent event) {
        return new RequestHeaderBuilder<MaterialsQueryEvent, MaterialsQueryResponse>() {
            @Override
            public BaseResponse getOptions() {
                return new MaterialsQueryResponse();
            }

            @Override
            public CacheRequest buildRequest(MaterialsQueryEvent sent) throws IOException {
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the ids go in the query string too.
                String ids = sent.materialIds == null ? "" : String.join(",", sent.materialIds);
                ((Map<String, NameValue>) request.queryParams.params).put("materialIds", new NameValue("materialIds", ids));
                return request;
            }

            @Override
            public ParamMap buildBody(MaterialsQueryEvent sent) {
                ParamMap params = new ParamMap();
                params.put("materialIds", sent.materialIds);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "MaterialsQueryReq";
    }
}
