package audio.divide;

import request.Response2;

import java.util.Map;

/**
 * Reply type for the cancel and upload calls: where and how to upload the file, and its id.
 */
public final class SeparationAudioResp extends Response2 {
    public Map<String, String> headers;
    public String method;
    public String url;
    public String fileId;
    public String path;

    @Override
    public final String toString() {
        return "SeparationAudioResp{" +
                "headers=" + headers +
                ", method='" + method + '\'' +
                ", url='" + url + '\'' +
                ", fileId='" + fileId + '\'' +
                ", path='" + path + '\'' +
                '}';
    }
}
