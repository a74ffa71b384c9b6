/*
 * Abstract base for event report records, holding shared code, timing, result, trace and error
 * fields. The type defaults to 99999 and the result to "0". Subclasses turn the record into an
 * ordered parameter map through toParams.
 */
package app.model.base;

import java.util.LinkedHashMap;

/**
 * 事件上报的基类
 */
public abstract class RecordBase {
    public int code = 0;
    public String extra = "";
    public int type = 99999;
    public long startTime;
    public long endTime;
    public long duration;

    public String result = "0";
    public String traceId;
    public String errorMessage;


    public abstract LinkedHashMap<String, String> toParams();

    public int getType() {
        return type;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
