// Stand-in for the HMS Network Kit file manager's Constants: the result codes of a transfer.
package com.huawei.hms.network.file.core;

public final class Constants {
    public enum ErrorCode {
        SUCCESS(0, "success"),
        SERVER_ERROR(10042001, "server answered with an error"),
        TIMEOUT(10042002, "timed out"),
        IO_ERROR(10042004, "network or file error");

        private final int errorCode;
        private final String errorMessage;

        ErrorCode(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
