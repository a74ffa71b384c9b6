// Stands in for the HMS Network Kit's RequestFinishedInfo (not served): what one finished request
// measured — its host, the IPs it tried and the one that connected, and when the call started,
// the connect began and ended and the first byte came (milliseconds; on the wall clock, and on the
// elapsed-realtime clock).
package com.huawei.hms.network.httpclient;

import java.util.List;

public class RequestFinishedInfo {
    private final String host;
    private final Metrics metrics;
    private final MetricsTime metricsTime;
    private final MetricsTime metricsRealTime;

    public RequestFinishedInfo(String host, Metrics metrics, MetricsTime metricsTime,
            MetricsTime metricsRealTime) {
        this.host = host;
        this.metrics = metrics;
        this.metricsTime = metricsTime;
        this.metricsRealTime = metricsRealTime;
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

    public MetricsTime getMetricsRealTime() {
        return metricsRealTime;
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
        private final long callStartTime;
        private final long connectStartTime;
        private final long connectEndTime;
        private final long ttfb;

        public MetricsTime(long callStartTime, long connectStartTime, long connectEndTime, long ttfb) {
            this.callStartTime = callStartTime;
            this.connectStartTime = connectStartTime;
            this.connectEndTime = connectEndTime;
            this.ttfb = ttfb;
        }

        public long getCallStartTime() {
            return callStartTime;
        }

        public long getConnectStartTime() {
            return connectStartTime;
        }

        public long getConnectEndTime() {
            return connectEndTime;
        }

        public long getTtfb() {
            return ttfb;
        }
    }
}
