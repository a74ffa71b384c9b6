package audio.divide;

import response.BaseResponse;

/**
 * Reply type for the cancel and upload calls; toString always prints fixed null values.
 */
public final class SeparationAudioResp extends BaseResponse {
    @Override
    public final String toString() {
        return "SeparationAudioResp{" +
                "headers=" + null +
                ", method='" + null + '\'' +
                ", url='" + null + '\'' +
                ", fileId='" + null + '\'' +
                ", path='" + null + '\'' +
                '}';
    }
}
