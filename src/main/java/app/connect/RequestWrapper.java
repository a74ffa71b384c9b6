/*
 * Wraps an HTTP request with its creation time in milliseconds and its URL host, and reads one
 * boolean flag from the request's JSON options string.
 */
package app.connect;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.httpclient.Request;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestWrapper {
    public final Request request;
    public final String host;
    public final long startTime;

    // Creates a new instance.
    public RequestWrapper(Request request) {
        this.request = request;

        // Stamped before host parsing, so it marks when the wrapper was built.
        this.startTime = System.currentTimeMillis();

        String requestHost = null;
        try {
            requestHost = new URL(request.getUrl()).getHost();
        } catch (MalformedURLException malEx) {
            Logger.v("WrappedRequest", "get host fail :" + malEx);
            // A URL that fails to parse leaves the host as this placeholder rather than null.
            requestHost = "error_url";
        }
        this.host = requestHost;
    }

    /**
     * 判断是否要清空 body 体中的数据。
     *
     * @return 是否要清除
     */
    public boolean isEmptyBodyConnect() {
        JSONObject object = new JSONObject();
        String options = request.getOptions();
        if (TextUtils.isEmpty(options)) {
            object = new JSONObject();
        } else {
            try {
                // If parsing fails, object stays the empty object made above, so the flag reads as
                // false.
                object = new JSONObject(options);
            } catch (JSONException exception) {
                Logger.w("BaseConfig", "call method set options occur JSONException");
            }
        }

        boolean isEmptyBody = false;
        String connectKey = "core_inner_connect_empty_body";
        try {
            if (object.has(connectKey)) {
                // A value that is present but not a boolean or boolean-like string throws here,
                // and the result stays false.
                isEmptyBody = object.getBoolean(connectKey);
            }
        } catch (JSONException exception) {
            Logger.w("BaseConfig", "getBoolean error " + connectKey);
        }
        return isEmptyBody;
    }
}
