/*
 * Continues a separation task once upload information arrives: it builds the client configuration
 * for the upload and starts the upload on the task. On failure it notifies the listener and
 * reports the task's event.
 */
package transfer;

import audio.divide.SeparationAudioResp;
import bravevel.gateway.FileUploadInfoRequest;
import columnresults.ColumnResult;
import event.report.EventInfo;
import event.report.EventSeparationInfo;
import net.dorrenex.NetworkClientConfig;
import reporting.EventReporter;
import separation.SeparationListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class UploadCallback implements TransferCallback {
    public final SeparationTask context;
    public final FileUploadInfoRequest request;
    public final TransferCallback listener;

    @Override
    public final void onNext(ColumnResult result) {
        SeparationAudioResp response = (SeparationAudioResp) (Object) result;
    }

    @Override
    public final void onFinish(Object res) {
        SeparationAudioResp response = (SeparationAudioResp) res;
        SeparationTask task = this.context;
        // The config carries fileId from the response as a parameter, and under "file" a
        // one-element list holding the request checksum.
        HashMap params = new HashMap<>();
        HashMap files = new HashMap<>();
        ArrayList fileList = new ArrayList<>();
        fileList.add(this.request.checksum);
        params.put("fileId", response.fileId);
        files.put("file", fileList);
        // Stored on the task before upload starts.
        task.clientConfig = new NetworkClientConfig(params, files);
        task.upload(response);
    }

    @Override
    public final void onError(Exception exception) {
        // The listener is told first; the event is reported afterwards with result detail 2 and
        // the current end time.
        TransferCallback callback = this.listener;
        if (callback != null) {
            callback.onError(exception);
        }

        SeparationTask task = this.context;
        EventSeparationInfo eventInfo = task.eventInfo;
        if (eventInfo != null) {
            eventInfo.resultDetail = String.valueOf(2);
            task.eventInfo.endTime = System.currentTimeMillis();
            EventInfo reportInfo = task.eventInfo;
            reportInfo.interfaceType = task.isBase ? "base" : "file";
            EventReporter.report(reportInfo, false);
        }
    }

    public UploadCallback(SeparationTask context, FileUploadInfoRequest request, SeparationListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }
}
