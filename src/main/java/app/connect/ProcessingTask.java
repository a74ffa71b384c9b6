/*
 * A mutable holder of five int readings with plain getters; every field starts at 0, and
 * SignalInfoProvider fills only the Wi-Fi strength, so the others stay 0.
 */
package app.connect;

/**
 * The radio conditions at one moment: the cell's RSRQ, RS-SNR and RSSI and the Wi-Fi and mobile
 * signal strengths (0 where unknown).
 */
public final class ProcessingTask {
    public int rsrq;
    public int rssnr;
    public int rssi;
    public int wifiSignalStrength;
    public int mobileSignalStrength;

    public int getRsrq() {
        return rsrq;
    }

    public int getRssnr() {
        return rssnr;
    }

    public int getRssi() {
        return rssi;
    }

    public int getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    public int getMobileSignalStrength() {
        return mobileSignalStrength;
    }
}
