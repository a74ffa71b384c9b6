// Stands in for the HMS network kit's HTTP response (the kit is not served): a status code and a
// body that the sender fills in.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;

public abstract class Response<T> implements Closeable {
    public abstract int getCode();

    public abstract T getBody();

    @Override
    public abstract void close();
}
