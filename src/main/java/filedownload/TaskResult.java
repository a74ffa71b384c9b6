/*
 * Concrete TaskHandle that copies the code and message of a Constants.ErrorCode at construction
 * and holds a result and an optional raw response. The error code is final, while the message,
 * result and raw response stay public and can change later. release does nothing, so nothing here
 * closes the raw response returned by getCloseable.
 */
package filedownload;

import com.huawei.hms.network.file.core.Constants;
import com.huawei.hms.network.file.core.f.f_2;
import com.huawei.hms.network.httpclient.Response;

import java.io.Closeable;

public final class TaskResult<R extends f_2> implements TaskHandle<R> {
    public final int errorCode;
    public String errorMessage;
    public R result;
    public Closeable rawResponse;

    @Override
    public final Closeable getCloseable() {
        return this.rawResponse;
    }

    @Override
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final void release() {
    }

    @Override
    public final f_2 getResult() {
        return this.result;
    }

    @Override
    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Stores the HTTP response as the closeable raw response, replacing any earlier one.
     */
    public final void setRawResponse(Response response) {
        this.rawResponse = response;
    }

    @Override
    public final String toString() {
        return "TaskResult{errorCode=" + this.errorCode + ", message='" + this.errorMessage + "', rawResponse=" + this.rawResponse + "}";
    }

    public TaskResult(Constants.ErrorCode errorCode) {
        this.errorCode = errorCode.getErrorCode();
        this.errorMessage = errorCode.getErrorMessage();
    }
}
