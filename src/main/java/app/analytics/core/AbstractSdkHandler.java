/*
 * Declares the abstract contract for an SDK handler: opening a connection for an event, supplying
 * options, building a named request, and processing an event with its response. It also holds a
 * process-wide SdkConfig, taken lazily from SingletonHolder, and a shared ConnectionListener slot.
 */
package app.analytics.core;

import java.io.IOException;

import http.CacheRequest;
import net.rentarex.ServiceRequest;
import net.rallalin.BaseEvent;
import net.rallalin.BaseResponse;
import r5.ConnectionListener;

public abstract class AbstractSdkHandler {
    public static SdkConfig instance = null;
    public static ConnectionListener handler = null;

    public abstract CacheRequest openConnection(BaseEvent event) throws IOException;

    public abstract BaseResponse getOptions();

    public abstract ServiceRequest createRequest(String name);

    public abstract void process(BaseEvent event, BaseResponse baseResponse);

    /**
     * Synchronized so concurrent first calls agree. If SingletonHolder's cached value is still
     * null, instance stays null and the next call reads the holder again.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            SdkConfig sdkConfig = SingletonHolder.instance.cached;
            instance = sdkConfig;
            return sdkConfig;
        }
        SdkConfig sdkConfig = instance;
        return sdkConfig;
    }
}
