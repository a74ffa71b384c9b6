/*
 * Reads an HTTP response into its status code and its body decoded as UTF-8, and closes the
 * response after a successful read. A missing body and a failed read both surface as AIException
 * with code 2.
 */
package modelquery2;

import logging.Logger2;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.videoeditor.ai.common.AIException;

import java.io.IOException;
import java.nio.charset.Charset;

public final class HttpResult {
    public final int code;
    public final String body;

    public HttpResult(Response<ResponseBody> response) throws AIException {
        // A refused answer (such as a 401) carries its body as the error body.
        ResponseBody responseBody = response.isSuccessful() ? response.getBody() : response.getErrorBody();
        // A missing body is logged and raised as code 2, the same code used for a read failure.
        if (responseBody == null) {
            Logger2.logError("Get response failed.");
            throw new AIException("Get response failed.", 2);
        }
        try {
            // Both fields are final, so each constructor path either assigns both of them or
            // throws.
            this.code = response.getCode();
            this.body = new String(responseBody.bytes(), Charset.forName("UTF-8"));
            response.close();
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("get responseBody failed");
            sb.append(e.getMessage());
            Logger2.logError(sb.toString());
            throw new AIException("get responseBody failed", 2);
        }
    }
}
