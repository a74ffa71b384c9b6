package app.analytics.core;

/**
 * The app's values the report reads once and keeps: the public keys and their version, interval
 * and last fetch time, the device seed, the package, the manifest channel and the MCC and MNC.
 */
public final class AppState {
    public String publicKeyVersion = "";
    public String publicKeyOper = "";
    public String publicKeyMaint = "";
    public String publicKeyTimeInterval = "";
    public String publicKeyTimeLast = "";
    public String deviceSeed = "";
    public String packageName = "";
    public String channel = "";
    public String mcc = "";
    public String mnc = "";
}
