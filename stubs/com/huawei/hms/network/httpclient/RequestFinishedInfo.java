// Stands in for the HMS Network Kit's RequestFinishedInfo (not served): what one finished request
// measured — its host, the IPs it tried and the one that connected, and when the connect began
// and ended (milliseconds).
package com.huawei.hms.network.httpclient;

import java.util.List;

public class RequestFinishedInfo {
    private final String host;
    private final Metrics metrics;
    private final MetricsTime metricsTime;

    public RequestFinishedInfo(String host, Metrics metrics, MetricsTime metricsTime) {
        this.host = host;
        this.metrics = metrics;
        this.metricsTime = metricsTime;
    }

    public String getHost() {
        return host;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public MetricsTime getMetricsTime() {
        return metricsTime;
    }

    public static class Metrics {
        private final String successIp;
        private final List<String> connectIps;

        public Metrics(String successIp, List<String> connectIps) {
            this.successIp = successIp;
            this.connectIps = connectIps;
        }

        public String getSuccessIp() {
            return successIp;
        }

        public List<String> getConnectIps() {
            return connectIps;
        }
    }

    public static class MetricsTime {
        private final long connectStartTime;
        private final long connectEndTime;

        public MetricsTime(long connectStartTime, long connectEndTime) {
            this.connectStartTime = connectStartTime;
            this.connectEndTime = connectEndTime;
        }

        public long getConnectStartTime() {
            return connectStartTime;
        }

        public long getConnectEndTime() {
            return connectEndTime;
        }
    }
}
