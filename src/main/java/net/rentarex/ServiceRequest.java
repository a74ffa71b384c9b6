/*
 * Base response whose code defaults to 100000, which isSuccess treats as failure until a parsed
 * value replaces it; only exactly "0" counts as success.
 */
package net.rentarex;

import net.rallalin.BaseResponse;

/**
 * base response
 */
public class ServiceRequest extends BaseResponse {
    public String code = "100000";

    public String message;

    @Override
    public final boolean isSuccess() {
        return code.equals("0");
    }

    @Override
    public final String getErrorCode() {
        return String.valueOf(code);
    }

    @Override
    public final String getErrorMessage() {
        return message;
    }

}
