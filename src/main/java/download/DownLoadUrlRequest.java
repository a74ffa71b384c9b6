/*
 * Network task named DownLoadUrlReq that builds a new DownLoadUrlApi for each request, which must
 * be a DownLoadUrlEvent, and hands the MaterialTransfer callback to its base.
 */
package download;

import request.Request2;
import app.net.request2.NetworkBaseTask;
import task.ModelTask;
import transfer.MaterialTransfer;

public final class DownLoadUrlRequest extends NetworkBaseTask {
    @Override
    public final ModelTask buildRequest(Request2 request2) {
        DownLoadUrlEvent downLoadUrlEvent = (DownLoadUrlEvent) request2;
        return new DownLoadUrlApi();
    }

    public DownLoadUrlRequest(MaterialTransfer.Callback callback) {
        super(callback);
    }

    @Override
    public final String getRequestName() {
        return "DownLoadUrlReq";
    }
}
