/*
 * A request body that writes a string as UTF-8 bytes and reports a JSON content type.
 */
package app.network;

import com.huawei.hms.network.httpclient.RequestBody;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class JsonRequestBody extends RequestBody {
    public String contentType = "";
    public String body = "";

    public JsonRequestBody(String info) {
        contentType = "application/json; charset=utf-8";
        this.body = info;
    }

    @Override
    public final String contentType() {
        return contentType;
    }

    @Override
    public final void writeTo(OutputStream outputStream) {
        try {
            outputStream.write(this.body.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
