package audio.divide;

import request.Response2;

import java.util.Map;

/**
 * A separation task's state: statusCode "1" running, "2" queued, "0" done, when divideResult maps
 * each instrument to the address of its track.
 */
public final class DivideQueryTaskResp extends Response2 {
    public String statusMsg;
    public String statusCode;
    public Map<String, String> divideResult;

    @Override
    public final String toString() {
        return "DivideQueryTaskResp{" +
                "statusMsg='" + statusMsg + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", divideResult=" + divideResult +
                '}';
    }
}
