// Stand-in for the HMS Network Kit's Submit: one call, run on the calling thread.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

import okhttp3.Call;

public class Submit<T> {
    private final Call call;

    private final boolean text;

    Submit(Call call) {
        this(call, false);
    }

    private Submit(Call call, boolean text) {
        this.call = call;
        this.text = text;
    }

    /** The same call, whose successful answer's body is its text, as a REST client's String call gives. */
    public Submit<String> asText() {
        return new Submit<>(call, true);
    }

    public Response<ResponseBody> execute() throws IOException {
        okhttp3.Response response = call.execute();
        if (text && response.isSuccessful()) {
            return new Response(response, response.body().string());
        }
        return new Response<>(response, new ResponseBody(response.body()));
    }

    public void cancel() {
        call.cancel();
    }
}
