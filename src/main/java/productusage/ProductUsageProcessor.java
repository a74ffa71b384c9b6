/*
 * Each event gets its own request builder. The builder supplies a fresh response object, the
 * request with extra query values and the body's parameters, all filled from that one event.
 * getTag names this kind of request.
 */
package productusage;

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
 * Sends material use requests and hands their answers to the listener.
 */
public final class ProductUsageProcessor extends NetworkListenerBase<ProductUsageRequest, ProductUsageResponse> {
    public ProductUsageProcessor(EventListener listener) {
        super(listener);
    }

    @Override
    public AbstractSdkHandler createRequest(ProductUsageRequest event) {
        return new RequestHeaderBuilder<ProductUsageRequest, ProductUsageResponse>() {
            @Override
            public BaseResponse getOptions() {
                // A new response object for each request, so answers never share state.
                return new ProductUsageResponse();
            }

            @Override
            public CacheRequest buildRequest(ProductUsageRequest sent) throws IOException {
                CacheRequest request = super.buildRequest(sent);
                // The REST client sends no body, so the material's values go in the query string too.
                Map<String, NameValue> query = (Map<String, NameValue>) request.queryParams.params;
                // put replaces any value of the same name that the base request already had, so
                // the event's value wins. The signature stays out of the query and goes only in
                // the body.
                query.put("materialCode", new NameValue("materialCode", sent.materialCode));
                // The query takes materialType as text, e.g. 3 becomes "3", while the body keeps
                // the int.
                query.put("materialType", new NameValue("materialType", String.valueOf(sent.materialType)));
                return request;
            }

            @Override
            public ParamMap buildBody(ProductUsageRequest sent) {
                ParamMap params = new ParamMap();
                params.put("materialCode", sent.materialCode);
                params.put("signature", sent.signature);
                params.put("materialType", sent.materialType);
                return params;
            }
        };
    }

    @Override
    public String getTag() {
        return "ProductUsageReq";
    }
}
