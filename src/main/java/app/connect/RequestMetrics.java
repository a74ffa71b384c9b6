/*
 * Extends the network library's Metrics, passing the success IP and the list of tried IPs to its
 * constructor and adding an immutable protocol string.
 */
package app.connect;

import com.huawei.hms.network.httpclient.RequestFinishedInfo;

import java.util.List;

/**
 * A finished request's metrics as the kit keeps them, with the protocol it spoke.
 */
public class RequestMetrics extends RequestFinishedInfo.Metrics {
    public final String protocol;

    public RequestMetrics(String successIp, List<String> connectIps, String protocol) {
        super(successIp, connectIps);
        this.protocol = protocol;
    }
}
