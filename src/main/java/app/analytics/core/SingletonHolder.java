/*
 * A shared holder whose cached SdkConfig, null until set, is copied by
 * AbstractSdkHandler.getInstance.
 */
package app.analytics.core;

public final class SingletonHolder {
    public static final SingletonHolder instance = new SingletonHolder();
    public SdkConfig cached = null;
}
