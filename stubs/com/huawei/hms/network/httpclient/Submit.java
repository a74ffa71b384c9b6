// Stand-in for the HMS Network Kit's Submit: one call, run on the calling thread.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

import okhttp3.Call;

public class Submit<T> {
    private final Call call;

    Submit(Call call) {
        this.call = call;
    }

    public Response<ResponseBody> execute() throws IOException {
        okhttp3.Response response = call.execute();
        return new Response<>(response, new ResponseBody(response.body()));
    }

    public void cancel() {
        call.cancel();
    }
}
