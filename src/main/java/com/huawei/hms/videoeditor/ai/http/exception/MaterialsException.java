/*
 * Wraps a failure with a numeric error code and a message; the code is stored as a long so codes
 * beyond int range, such as the COMMENT_ constants, fit. Callers read the code and message through
 * the getters, and the setters allow changing them after construction.
 */
package com.huawei.hms.videoeditor.ai.http.exception;

public class MaterialsException extends Exception {
    public static final int DATA_MISSING = 14;
    public static final int SUCCESS = 0;
    public static final int INTERRUPTED = 12;
    public static final int NO_NETWORK = -4;
    public static final int UNKNOWN = -1;
    /**
     * 40100004007 exceeds Integer.MAX_VALUE (2147483647), so this and the other COMMENT_ codes are
     * long.
     */
    public static final long COMMENT_GAG_STATUS = 40100004007L;
    public static final int NO_FOUND = 7;
    public static final int UPLOAD_VERSION_LIMIT = 104106;

    public static final int ILLEGAL_URL = 3;
    public static final int AUTHENTICATION_REQUIRED = 15;
    /**
     * Held as a String, not a number, so it cannot be passed to the constructors or setters as a
     * code.
     */
    public static final String UPLOAD_NO_HANDLE_WITH_PARAMS = "10044001";
    public static final int ILLEGAL_PARAMETER = 5;
    public static final int TOKEN_INVALID = 19;
    public static final int NO_PERMISSION = 9;
    public static final int DOWNLOAD_CANCEL = 10042003;
    public long materialErrorCode;
    public String materialErrorMessage;
    public static final int UPLOAD_LIMIT_ERROR = 10000401;


    public static final int HASH_MISS = 18;
    public static final int INTERNET_ERROR = 20;
    public static final int TFLITE_NOT_COMPATIBLE = 16;

    public static final int TIMES_OUT = 4;
    public static final int INSUFFICIENT_SPACE = 17;

    public static final int INNER = 2;
    public static final long COMMENT_BLOCK_STATUS = 40100004008L;

    public static final long COMMENT_CLOSED_CODE = 40900004014L;

    public MaterialsException(String message, long errorCode) {
        super(message);
        this.materialErrorCode = errorCode;
        this.materialErrorMessage = message;
    }

    public MaterialsException(Throwable cause, String materialErrorMessage, int materialErrorCode) {
        super(materialErrorMessage, cause);
        this.materialErrorMessage = materialErrorMessage;
        this.materialErrorCode = materialErrorCode;
    }

    /**
     * Passes no message to Exception, so both getMessage and materialErrorMessage stay null until
     * set.
     */
    public MaterialsException(int materialErrorCode) {
        this.materialErrorCode = materialErrorCode;
    }


    public long getMaterialErrorCode() {
        return materialErrorCode;
    }

    public String getMaterialErrorMessage() {
        return materialErrorMessage;
    }

    /**
     * Takes an int, so the long COMMENT_ codes can be stored only through the (String, long)
     * constructor.
     */
    public void setMaterialErrorCode(int materialErrorCode) {
        this.materialErrorCode = materialErrorCode;
    }

    public void setMaterialErrorMessage(String materialErrorMessage) {
        this.materialErrorMessage = materialErrorMessage;
    }

}
