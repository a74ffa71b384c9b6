// Stands in for the HMS network kit's response body (the kit is not served): the body's bytes.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class ResponseBody {
    public abstract byte[] bytes() throws IOException;
}
