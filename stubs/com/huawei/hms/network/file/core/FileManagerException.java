// Stand-in for the HMS Network Kit file manager's FileManagerException: a transfer that ended with
// one of the Constants error codes.
package com.huawei.hms.network.file.core;

import com.huawei.hms.network.file.api.exception.NetworkException;

public class FileManagerException extends NetworkException {
    public final Constants.ErrorCode code;

    public FileManagerException(Constants.ErrorCode code, Throwable cause) {
        super(code.getErrorCode(), code.getErrorMessage(), cause);
        this.code = code;
    }
}
