/*
 * A plain mutable record of one connect's timing, network type and radio readings, filled field by
 * field, for example from a table_laststatus row.
 */
package app.connect;

/**
 * One recorded connect and the conditions it was made in.
 */
public final class ConnectStatus {
    public String protocol;
    public int callStartNetworkType;
    public long requestStartTime;
    public long connectTime;
    public int networkChange;
    public int networkType;
    public int rsrq;
    public int rssnr;
    public int rssi;
    public int wifiSignalStrength;
    public int mobileSignalStrength;
    public long ttfb;
}
