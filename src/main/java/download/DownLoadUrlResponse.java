package download;

import com.welsalia.common.StringUtils2;
import response.BaseResponse;

/**
 * Response type for the download detail call. It adds only a fixed-format toString to
 * BaseResponse.
 */
public final class DownLoadUrlResponse extends BaseResponse {

    @Override
    public final String toString() {
        StringBuilder u10 = StringUtils2.builder("DownLoadUrlResp{downloadUrl='");
        u10.append((String) null);
        u10.append('\'');
        u10.append(", key='");
        u10.append((String) null);
        u10.append('\'');
        u10.append('}');
        return u10.toString();
    }

}
