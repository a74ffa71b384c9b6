/*
 * Response type returned by DownLoadUrlApi.parseResponse, even when parsing yields null. toString
 * always prints DownLoadUrlResp{downloadUrl='null', key='null'}, since both values are appended as
 * null.
 */
package download;

import com.welsalia.common.StringUtils2;
import request.Response2;

public final class DownLoadUrlResponse extends Response2 {

    @Override
    public final String toString() {
        StringBuilder u10 = StringUtils2.newBuilder("DownLoadUrlResp{downloadUrl='");
        u10.append((String) null);
        u10.append('\'');
        u10.append(", key='");
        u10.append((String) null);
        u10.append('\'');
        u10.append('}');
        return u10.toString();
    }

}
