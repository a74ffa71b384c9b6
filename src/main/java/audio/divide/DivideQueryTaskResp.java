package audio.divide;

import response.BaseResponse;

/**
 * toString emits fixed null values for statusMsg, statusCode and divideResult.
 */
public final class DivideQueryTaskResp extends BaseResponse {
    @Override
    public final String toString() {
        return "DivideQueryTaskResp{" +
                "statusMsg='" + null + '\'' +
                ", statusCode='" + null + '\'' +
                ", divideResult=" + null +
                '}';
    }
}
